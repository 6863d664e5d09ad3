// Stand-in for the Bukkit API (none is served here): only what ParkourRunner calls.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	/**
	 * A null executor stays null in this stub, while Bukkit's setExecutor falls back to the owning
	 * plugin.
	 */
	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
