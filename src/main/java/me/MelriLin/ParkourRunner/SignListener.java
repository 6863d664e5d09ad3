/*
 * Turns right-clicks on checkpoint signs into a saved respawn point for a player who is already in
 * an arena. The sign's first line must read [ParkourRunner], its second must name an arena and its
 * third a checkpoint under that arena in the plugin config. The clicker must also be listed in
 * JoinCommand.arenaplayer under that same arena. The location is then read from config and stored
 * in shared static maps keyed by player name.
 */
package me.MelriLin.ParkourRunner;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignListener implements Listener {
	
	public ParkourRunner plugin;
	
	/**
	 * Both maps are static and keyed by player name, so other classes can read them. checkpointon
	 * holds the string "true" once a player has used a valid checkpoint sign, and checkpoint holds
	 * the matching location.
	 */
	public static HashMap<String, String> checkpointon = new HashMap<String, String>();
	public static HashMap<String, Location> checkpoint = new HashMap<String, Location>();
	
	public SignListener(ParkourRunner plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void OnSignClick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if(e.getClickedBlock().getState() instanceof Sign) {
				Sign s = (Sign) e.getClickedBlock().getState();
				
				// Signs without this exact first line are ignored with no message, as are signs
				// naming an arena absent from the config.
				if(s.getLine(0).equals("[ParkourRunner]")) {
					if(plugin.getConfig().contains("Arenas." + s.getLine(1))) {
						if(plugin.getConfig().contains("Arenas." + s.getLine(1) + ".Checkpoints." + s.getLine(2))) {
							if(JoinCommand.arenaplayer.containsKey(p.getName())) {
								String arena = JoinCommand.arenaplayer.get(p.getName());
								
								// A player in arena A who clicks a checkpoint sign for arena B
								// lands in the else branch and keeps any earlier checkpoint.
								if(s.getLine(1).equals(arena)) {
									String w = plugin.getConfig().getString("Arenas." + s.getLine(1) + ".Checkpoints." + s.getLine(2) + ".world");
									double x = plugin.getConfig().getDouble("Arenas." + s.getLine(1) + ".Checkpoints." + s.getLine(2) + ".x");
									double y = plugin.getConfig().getDouble("Arenas." + s.getLine(1) + ".Checkpoints." + s.getLine(2) + ".y");
									double z = plugin.getConfig().getDouble("Arenas." + s.getLine(1) + ".Checkpoints." + s.getLine(2) + ".z");
									double yaw = plugin.getConfig().getDouble("Arenas." + s.getLine(1) + ".Checkpoints." + s.getLine(2) + ".yaw");
							        double pitch = plugin.getConfig().getDouble("Arenas." + s.getLine(1) + ".Checkpoints." + s.getLine(2) + ".pitch");
							        // This constructor takes no facing, so yaw and pitch are set
							        // afterwards, narrowed to float as Location stores them.
							        Location loc = new Location(Bukkit.getWorld(w), x, y, z);
							        loc.setYaw((float) yaw);
									loc.setPitch((float) pitch);
									
									// A later sign click replaces the earlier checkpoint, because
									// put overwrites the player's entry.
									checkpoint.put(p.getName(), loc);
									checkpointon.put(p.getName(), "true");
									p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.BLUE + " Checkpoint set.");
									p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
									
								}else{
									p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " You must be in an Arena to set a Checkpoint for you!");
								}
							}else{
								p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " You are not in an Arena!");
							}
						}else{
							p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " This Checkpoint doesn't exist!");
						}
					}
				}
				
			}
		}
	}

}
