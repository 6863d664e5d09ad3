// Stand-in for the Bukkit API (none is served here): only what ParkourRunner calls.
package org.bukkit;

public enum GameMode {
	SURVIVAL
}
