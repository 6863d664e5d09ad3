// Stand-in for the Bukkit API (none is served here): only what ParkourRunner calls.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
