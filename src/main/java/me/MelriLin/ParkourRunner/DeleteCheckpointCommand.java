/*
 * Removes one checkpoint of an arena. Given an arena name and a checkpoint key, it checks that
 * Arenas.<arena> exists and then Arenas.<arena>.Checkpoints.<key>, clears that path by setting it
 * to null, and saves the config. Every outcome ends with a message and returns true.
 */
package me.MelriLin.ParkourRunner;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DeleteCheckpointCommand implements CommandExecutor {
	public ParkourRunner plugin;

	public DeleteCheckpointCommand(ParkourRunner plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (args.length == 2) {
				if (plugin.getConfig().contains("Arenas." + args[0])) {
					// The second argument is used verbatim as the key: arena Forest with key 3
					// addresses Arenas.Forest.Checkpoints.3.
					if (plugin.getConfig().contains("Arenas." + args[0] + ".Checkpoints." + args[1])) {
						// Setting null removes the key. No reloadConfig follows this save, unlike
						// the arena delete.
						plugin.getConfig().set("Arenas." + args[0] + ".Checkpoints." + args[1], null);
						plugin.saveConfig();
						p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.GREEN +  " Checkpoint was deleted for Arena " + ChatColor.AQUA +  args[0]);
						return true;
					}
					else {
						p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " The Checkpoint doesn't exist!");
						return true;
					}
				}
				else {
					p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " The Arena doesn't exist!");
					return true;
				}
			}
			else {
				p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " Too few/much Arguments!");

				return true;
			}

		} else {
			sender.sendMessage("[ParkourRunner] You must be a Player!");
			return true;
		}
	}
}
