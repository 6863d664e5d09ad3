// Stand-in for the Bukkit API (none is served here): only what ParkourRunner calls.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();

	World getWorld(String name);

	int broadcastMessage(String message);
}
