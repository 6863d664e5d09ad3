/*
 * Deletes a whole arena. With exactly one argument naming an existing Arenas.<name> section, it
 * removes that section, saves, and reloads the config from disk.
 */
package me.MelriLin.ParkourRunner;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DeleteCommand implements CommandExecutor {
	public ParkourRunner plugin;

	public DeleteCommand(ParkourRunner plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			// Zero arguments and several arguments both give the missing-name message.
			if (args.length == 1) {
				if (plugin.getConfig().contains("Arenas." + args[0])) {
					// Setting the path to null removes the section and everything below it,
					// including Arenas.<name>.Checkpoints.
					plugin.getConfig().set("Arenas." + args[0], null);
					plugin.saveConfig();
					// Reloading after the save makes the in-memory config match the file just
					// written.
					plugin.reloadConfig();
					p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.GREEN +  " The Arena "+ ChatColor.AQUA + args[0] + ChatColor.GREEN + " has been deleted!");
					return true;
				}
				else {
					p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED +  " The Arena doesn't exist!");
					return true;
				}
			}
			else {
				p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED +  " No Arena-Name is given!");

				return true;
			}
			
		} else {
			sender.sendMessage("[ParkourRunner] You must be a Player!");
			return true;
		}
	}
}
