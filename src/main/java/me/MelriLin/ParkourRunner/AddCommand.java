/*
 * Handles the arena-adding command: a player with exactly one argument gets an empty section
 * Arenas.<name> created in the plugin config, which is then saved to disk, unless that name is
 * already there. Other senders and other argument counts only get a message.
 */
package me.MelriLin.ParkourRunner;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AddCommand implements CommandExecutor {
	public ParkourRunner plugin;

	public AddCommand(ParkourRunner plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			// Zero arguments and extra words both fall to the missing-name message.
			if (args.length == 1) {
				// Config paths split on dots, so a name such as a.b lands at the nested path
				// Arenas.a.b.
				if (! plugin.getConfig().contains("Arenas." + args[0])) {
					plugin.getConfig().createSection("Arenas." + args[0]);
					plugin.saveConfig();
					p.sendMessage(ChatColor.GOLD
							+ "[ParkourRunner]"
							+ ChatColor.GREEN
							+ " Arena " + args[0] + " has been added to " + ChatColor.GOLD + "ARENAS"
							+ ChatColor.GREEN + "!");
					return true;
				}
				else {
					p.sendMessage(ChatColor.GOLD
							+ "[ParkourRunner]" + ChatColor.RED + " This JumpNRun-Arena exists already!");
					return true;
					
				}
			}
			else {
				p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " No Arena-Name is given!");
				return true;
			}
			
		} else {
			sender.sendMessage("[ParkourRunner] You must be a Player!");
			return true;
		}

	}

}
