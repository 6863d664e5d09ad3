// Stand-in for the Bukkit API (none is served here): only what ParkourRunner calls.
package org.bukkit.entity;

/** An item lying on the ground. */
public interface Item extends Entity {
}
