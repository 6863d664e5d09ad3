/*
 * Records the issuing player's current world, coordinates and facing as the spawn point of an
 * existing arena in the plugin config, then persists and reloads the config. A player sender with
 * exactly one argument is the only path that writes. Every other case sends a message and stops.
 * For the argument Forest, the keys written are Arenas.Forest.Spawn.world, .x, .y, .z, .yaw and
 * .pitch.
 */
package me.MelriLin.ParkourRunner;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetSpawnCommand implements CommandExecutor {
	/**
	 * Plugin whose config holds the arenas; it is assigned once in the constructor.
	 */
	public ParkourRunner plugin;
	public SetSpawnCommand(ParkourRunner plugin) {
		this.plugin = plugin;
		}

	/**
	 * Every path returns true, so Bukkit never prints the usage text; results and errors reach the
	 * sender only as chat messages.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {

			Player player;
			if (sender instanceof Player) {
				player = (Player) sender;
				// Every path inside this block returns, so control reaches the checks below only
				// when the argument count is not 1.
				if(args.length == 1) {
				// An arena counts as existing only if Arenas.<name> is present in the config, so
				// an arena unknown to the config gets the error reply and nothing is written.
				if(this.plugin.getConfig().contains("Arenas." + args[0])) {
				// An existing Spawn section is overwritten key by key in the else branch; the only
				// difference between the two branches is the word New in the reply.
				if(!this.plugin.getConfig().contains("Arenas." + args[0] + ".Spawn")){
                        // Each empty section made by createSection is replaced at once by the
                        // value set on the following line.
                        this.plugin.getConfig().createSection("Arenas." + args[0] + ".Spawn.world");
                        this.plugin.getConfig().set("Arenas." + args[0] + ".Spawn.world", player.getWorld().getName());
						this.plugin.getConfig().createSection("Arenas." + args[0] + ".Spawn.x");
                        this.plugin.getConfig().set("Arenas." + args[0] + ".Spawn.x", player.getLocation().getX());
						this.plugin.getConfig().createSection("Arenas." + args[0] + ".Spawn.y");
                        this.plugin.getConfig().set("Arenas." + args[0] + ".Spawn.y", player.getLocation().getY());
						this.plugin.getConfig().createSection("Arenas." + args[0] + ".Spawn.z");
                        this.plugin.getConfig().set("Arenas." + args[0] + ".Spawn.z", player.getLocation().getZ());
						this.plugin.getConfig().createSection("Arenas." + args[0] + ".Spawn.yaw");
                        this.plugin.getConfig().set("Arenas." + args[0] + ".Spawn.yaw", player.getLocation().getYaw());
						this.plugin.getConfig().createSection("Arenas." + args[0] + ".Spawn.pitch");
						this.plugin.getConfig().set("Arenas." + args[0] + ".Spawn.pitch", player.getLocation().getPitch());
						// Saves to the file first and then rereads it, so the fresh spawn values
						// are what later config lookups return.
						this.plugin.saveConfig();
						this.plugin.reloadConfig();
						player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.GREEN + " Spawn was set for Arena " + ChatColor.GOLD + args[0] + ChatColor.GREEN + "!");
						return true;
				}else{
					this.plugin.getConfig().set("Arenas." + args[0] + ".Spawn.world", player.getWorld().getName());
					this.plugin.getConfig().set("Arenas." + args[0] + ".Spawn.x", player.getLocation().getX());
					this.plugin.getConfig().set("Arenas." + args[0] + ".Spawn.y", player.getLocation().getY());
					this.plugin.getConfig().set("Arenas." + args[0] + ".Spawn.z", player.getLocation().getZ());
					this.plugin.getConfig().set("Arenas." + args[0] + ".Spawn.yaw", player.getLocation().getYaw());
					this.plugin.getConfig().set("Arenas." + args[0] + ".Spawn.pitch", player.getLocation().getPitch());
					this.plugin.saveConfig();
					this.plugin.reloadConfig();
					player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.GREEN + " New Spawn was set for Arena " + ChatColor.GOLD + args[0] + ChatColor.GREEN + "!");
					return true;
				}
			}else{
				player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " This Arena doesn't exist!");
				return true;
			}
			}
			// Zero arguments gets its own message, while two or more arguments get the generic
			// count message in the else branch.
			if(args.length == 0) {
				player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " No Arena is given!");
				return true;
			}else{
		    player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " Too few/much Arguments!");
		    return true;
		    }
			
		}else{
			// A non-player sender has no position to record, so it is rejected.
			sender.sendMessage("[ParkourRunner] You must be a Player!");
			return true;
		}
	}

}
