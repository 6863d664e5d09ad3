/*
 * Stores the issuing player's current position as the lobby point of an arena that already exists
 * in the plugin's config, then saves and reloads that config. Only a player sender who gives
 * exactly one argument, the arena name, reaches the write. Any other sender or argument count just
 * gets a chat message. For the argument Forest, the six values land under Arenas.Forest.Lobby as
 * world, x, y, z, yaw and pitch.
 */
package me.MelriLin.ParkourRunner;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetLobbyCommand implements CommandExecutor {
	/**
	 * Plugin instance whose config is read and written; it is set once by the constructor.
	 */
	public ParkourRunner plugin;
	public SetLobbyCommand(ParkourRunner plugin) {
		this.plugin = plugin;
		}

	/**
	 * Returns true on every path, so Bukkit never shows the command's usage text; each outcome is
	 * reported only through a chat message.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {

			Player player;
			if (sender instanceof Player) {
				player = (Player) sender;
				// Exactly one argument is required, and this branch returns on all of its paths,
				// so the checks after it run only for zero or for two or more arguments.
				if(args.length == 1) {
				// The arena must already have a section under Arenas, because this command never
				// creates one; since the config path separator is a dot, a name such as a.b is
				// read as the nested path Arenas.a.b.
				if(this.plugin.getConfig().contains("Arenas." + args[0])) {
				// Both branches write the same six keys with the same values; whether a lobby
				// existed before only changes the wording of the reply.
				if(!this.plugin.getConfig().contains("Arenas." + args[0] + ".Lobby")){
                        // createSection puts an empty section at the key, and the set on the next
                        // line replaces it with the plain value, so the stored result matches the
                        // else branch.
                        this.plugin.getConfig().createSection("Arenas." + args[0] + ".Lobby.world");
                        this.plugin.getConfig().set("Arenas." + args[0] + ".Lobby.world", player.getWorld().getName());
						this.plugin.getConfig().createSection("Arenas." + args[0] + ".Lobby.x");
                        this.plugin.getConfig().set("Arenas." + args[0] + ".Lobby.x", player.getLocation().getX());
						this.plugin.getConfig().createSection("Arenas." + args[0] + ".Lobby.y");
                        this.plugin.getConfig().set("Arenas." + args[0] + ".Lobby.y", player.getLocation().getY());
						this.plugin.getConfig().createSection("Arenas." + args[0] + ".Lobby.z");
                        this.plugin.getConfig().set("Arenas." + args[0] + ".Lobby.z", player.getLocation().getZ());
						this.plugin.getConfig().createSection("Arenas." + args[0] + ".Lobby.yaw");
                        this.plugin.getConfig().set("Arenas." + args[0] + ".Lobby.yaw", player.getLocation().getYaw());
						this.plugin.getConfig().createSection("Arenas." + args[0] + ".Lobby.pitch");
						this.plugin.getConfig().set("Arenas." + args[0] + ".Lobby.pitch", player.getLocation().getPitch());
						// Saving writes the in-memory values to the config file, and reloading
						// then rereads that file, so later getConfig calls see what was just
						// stored.
						this.plugin.saveConfig();
						this.plugin.reloadConfig();
						player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.GREEN + " Lobby was set for Arena " + ChatColor.GOLD + args[0] + ChatColor.GREEN + "!");
						return true;
				}else{
					this.plugin.getConfig().set("Arenas." + args[0] + ".Lobby.world", player.getWorld().getName());
					this.plugin.getConfig().set("Arenas." + args[0] + ".Lobby.x", player.getLocation().getX());
					this.plugin.getConfig().set("Arenas." + args[0] + ".Lobby.y", player.getLocation().getY());
					this.plugin.getConfig().set("Arenas." + args[0] + ".Lobby.z", player.getLocation().getZ());
					this.plugin.getConfig().set("Arenas." + args[0] + ".Lobby.yaw", player.getLocation().getYaw());
					this.plugin.getConfig().set("Arenas." + args[0] + ".Lobby.pitch", player.getLocation().getPitch());
					this.plugin.saveConfig();
					this.plugin.reloadConfig();
					player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.GREEN + " New Lobby was set for Arena " + ChatColor.GOLD + args[0] + ChatColor.GREEN + "!");
					return true;
				}
			}else{
				player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " This Arena doesn't exist!");
				return true;
			}
			}
			// Reached only when args.length is not 1: zero arguments gets its own message, and two
			// or more fall through to the else.
			if(args.length == 0) {
				player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " No Arena is given!");
				return true;
			}else{
		    player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " Too few/much Arguments!");
		    return true;
		    }
			
		}else{
			// Console and other non-player senders have no location to store, so they are refused
			// here.
			sender.sendMessage("[ParkourRunner] You must be a Player!");
			return true;
		}
	}

}
