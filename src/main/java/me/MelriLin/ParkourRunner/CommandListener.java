/*
 * Cancels commands typed by players who are in an arena or are spectating one. Each message is
 * matched against prefix lists read from the plugin config on every command. Arena membership
 * comes from JoinCommand.block and spectating from SpectateCommand.spectatemode, both keyed by
 * player name. Arena players are checked first, so a name found in both uses the arena-player
 * list.
 */
package me.MelriLin.ParkourRunner;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandListener implements Listener {
	public ParkourRunner plugin;

	public CommandListener(ParkourRunner plugin) {
		this.plugin = plugin;
	}

	@EventHandler(ignoreCancelled = true)
	public void OnCommand(PlayerCommandPreprocessEvent e) {
		if (JoinCommand.block.contains(e.getPlayer().getName())) {
			List<String> cmds = plugin.getConfig().getStringList("Plugin-Options.BlockedCommands.ForArenaPlayers");
			for (String command : cmds) {
				// This is a plain prefix match on the raw message, which still carries its leading
				// slash, so an entry like "/sp" also blocks "/spawn".
				if (e.getMessage().startsWith(command)) {
					e.getPlayer().sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " This Command is disabled for Players!");
					e.setCancelled(true);
				}
			}
		}
		else {
			if (SpectateCommand.spectatemode.containsKey(e.getPlayer().getName())) {
				if (SpectateCommand.spectatemode.get(e.getPlayer().getName()).equals("true")) {
					List<String> cmds = plugin.getConfig().getStringList("Plugin-Options.BlockedCommands.ForArenaSpectaters");
					for (String command : cmds) {
						if (e.getMessage().startsWith(command)) {
							e.getPlayer().sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " This Command is disabled for Spectaters!");
							e.setCancelled(true);
						}
					}
				}
				else {
					e.setCancelled(false);
				}
			}
			else {
				e.setCancelled(false);
			}
		}
	}
}
