/*
 * Handles the spectate command, which puts a player into a spectator state for one arena and later
 * takes them out again. Everything is gated by the config flag
 * Plugin-Options.GameRule.SpectateEnabled. Per-player state lives in two static maps keyed by
 * player name: spectatemode holds "true" or "false", and arenaspectater remembers which arena was
 * joined. Join reads the arena's Spawn from config and teleports the player there. Leave reads the
 * remembered arena's Lobby, teleports the player there and undoes the join's flight and
 * invisibility.
 */
package me.MelriLin.ParkourRunner;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SpectateCommand implements CommandExecutor {

	public ParkourRunner plugin;
	
	/**
	 * Values are the strings "true" and "false" rather than booleans. A missing key is turned into
	 * "false" by the default put in onCommand.
	 */
	public static HashMap<String, String> spectatemode = new HashMap<String, String>();
	
	/**
	 * Written on join and read on leave, so leave needs no arena argument.
	 */
	public static HashMap<String, String> arenaspectater = new HashMap<String, String>();
	
	public SpectateCommand(ParkourRunner plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(sender instanceof Player) {
			
			if(plugin.getConfig().getBoolean("Plugin-Options.GameRule.SpectateEnabled")) {
				Player p = (Player) sender;
				
				// Seeding "false" here ensures the get calls in the join and leave checks never
				// return null. After leave removes the entry, the next command seeds it again.
				if(!spectatemode.containsKey(p.getName())) {
					spectatemode.put(p.getName(), "false");
				}
				
				if(args.length > 0 && args[0].equalsIgnoreCase("join")) {
					// Exactly two arguments are required, for example "join Forest". "join" alone,
					// or with extra words, gets the argument-count message.
					if(args.length == 2) {
						if(plugin.getConfig().contains("Arenas." + args[1])) {
							if(plugin.getConfig().contains("Arenas." + args[1] + ".Spawn")) {
								// Join demands a Lobby as well as a Spawn because leave later
								// teleports the spectator to that Lobby.
								if(plugin.getConfig().contains("Arenas." + args[1] + ".Lobby")) {
									if(spectatemode.get(p.getName()).equals("false")) {
										spectatemode.put(p.getName(), "true");
										String w = (String) plugin.getConfig().get("Arenas." + args[1] + ".Spawn.world");
									    double x = plugin.getConfig().getDouble("Arenas." + args[1] + ".Spawn.x");
									    double y = plugin.getConfig().getDouble("Arenas." + args[1] + ".Spawn.y");
									    double z = plugin.getConfig().getDouble("Arenas." + args[1] + ".Spawn.z");
									    double yaw = plugin.getConfig().getDouble("Arenas." + args[1] + ".Spawn.yaw");
									    double pitch = plugin.getConfig().getDouble("Arenas." + args[1] + ".Spawn.pitch");
									    Location loc = new Location(Bukkit.getWorld(w), x, y, z);
									    loc.setYaw((float) yaw);
										loc.setPitch((float) pitch);
										// The spectator stays in SURVIVAL but may fly and gets an
										// invisibility effect lasting 1000000 ticks at amplifier
										// 100.
										p.setAllowFlight(true);
										p.setGameMode(GameMode.SURVIVAL);
										p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 1000000, 100));
									    p.teleport(loc);
									    arenaspectater.put(p.getName(), args[1]);
									    p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.GREEN + " You spectate the Arena " + ChatColor.GOLD + args[1]);
									}else{
										p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " You are already Spectater!");
									}
								}else{
									p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " This Arena doesn't have a Lobby!");
								}
							}else{
								p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " This Arena doesn't have a Spawn!");
							}
						}else{
							p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " This Arena doesn't exist!");
						}
					}else{
						p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " Too few/much Arguments!");
					}
				}else if(args.length > 0 && args[0].equalsIgnoreCase("leave")) {
					if(spectatemode.get(p.getName()).equals("true")) {
						// The arena name comes from arenaspectater as stored at join, not from the
						// command's arguments.
						String w = (String) plugin.getConfig().get("Arenas." + arenaspectater.get(p.getName()) + ".Lobby.world");
					    double x = plugin.getConfig().getDouble("Arenas." + arenaspectater.get(p.getName()) + ".Lobby.x");
					    double y = plugin.getConfig().getDouble("Arenas." + arenaspectater.get(p.getName()) + ".Lobby.y");
					    double z = plugin.getConfig().getDouble("Arenas." + arenaspectater.get(p.getName()) + ".Lobby.z");
					    double yaw = plugin.getConfig().getDouble("Arenas." + arenaspectater.get(p.getName()) + ".Lobby.yaw");
					    double pitch = plugin.getConfig().getDouble("Arenas." + arenaspectater.get(p.getName()) + ".Lobby.pitch");
					    Location loc = new Location(Bukkit.getWorld(w), x, y, z);
					    loc.setYaw((float) yaw);
						loc.setPitch((float) pitch);
						
						p.teleport(loc);
						
						// Reverses the join: invisibility is removed and flight is turned off,
						// while game mode is SURVIVAL on both paths.
						p.removePotionEffect(PotionEffectType.INVISIBILITY);
						p.setGameMode(GameMode.SURVIVAL);
						p.setAllowFlight(false);
						
						p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.GREEN + " You leaved the Spectator-Mode!");
						// Removing the entry instead of storing "false" still reads as not
						// spectating, because the next command reseeds it to "false".
						spectatemode.remove(p.getName());
					}else{
						p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " You wasn't a Spectater!");
					}
				}else{
					p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " Unknown Command : /pr.spectate [join/leave]");
				}
			}else{
				Player p = (Player) sender;
				p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " Spectater-Mode is disabled!");
			}
		}else{
			sender.sendMessage("[ParkourRunner] You must be a Player!");
		}
		
		// Returning true in every branch stops Bukkit from echoing the command's usage text, so
		// all feedback comes from the messages above.
		return true;
	}

}
