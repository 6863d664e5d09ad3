// Stand-in for the Bukkit API (none is served here): only what ParkourRunner calls.
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
