/*
 * Sends arena players who enter a liquid block back to a restart point. Arena membership comes
 * from JoinCommand's static map keyed by player name. SignListener's checkpointon flag chooses
 * between the stored checkpoint and the arena spawn read from config.
 */
package me.MelriLin.ParkourRunner;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class WaterListener implements Listener {
	
	public ParkourRunner plugin;

	public WaterListener(ParkourRunner plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler(ignoreCancelled = true)
	public void OnWater(PlayerMoveEvent e) {
		try{
		Player p = e.getPlayer();
		// Null when the player is in no arena; it is only used after the containsKey check.
		String arena = JoinCommand.arenaplayer.get(p.getName());
		
		if(JoinCommand.arenaplayer.containsKey(p.getName())) {
			// Only the block at the player's feet is tested.
			if(p.getLocation().getBlock().isLiquid()) {
				
				// A player with no checkpointon entry throws here and falls into the catch.
				if(SignListener.checkpointon.get(p.getName()).equals("true")) {
					Location checkpointloc = SignListener.checkpoint.get(p.getName());
					
					p.teleport(checkpointloc);
					
					if(plugin.getConfig().getString("Plugin-Options.Messages.FailMessage").equals("true")) {
						p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.BLUE + " You are failed! Try again!");
					}
					
				}else if(SignListener.checkpointon.get(p.getName()).equals("false")) {
				
					// The config key is the arena map's value for this player's arena.
					String w = (String) plugin.getConfig().get("Arenas." + JoinCommand.arena.get(arena) + ".Spawn.world");
				    double x = plugin.getConfig().getDouble("Arenas." + JoinCommand.arena.get(arena) + ".Spawn.x");
				    double y = plugin.getConfig().getDouble("Arenas." + JoinCommand.arena.get(arena) + ".Spawn.y");
				    double z = plugin.getConfig().getDouble("Arenas." + JoinCommand.arena.get(arena) + ".Spawn.z");
				    double yaw = plugin.getConfig().getDouble("Arenas." + JoinCommand.arena.get(arena) + ".Spawn.yaw");
				    double pitch = plugin.getConfig().getDouble("Arenas." + JoinCommand.arena.get(arena) + ".Spawn.pitch");
				    Location loc = new Location(Bukkit.getWorld(w), x, y, z);
				    // Config holds doubles, while Location stores yaw and pitch as floats.
				    loc.setYaw((float) yaw);
					loc.setPitch((float) pitch);
				    p.teleport(loc);
				    
					if(plugin.getConfig().getBoolean("Plugin-Options.Messages.FailMessage") == true) {
						p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.BLUE + " You are failed! Try again!");
					}
				}
			}
		}else{
			e.setCancelled(false);
		}
		}catch(Exception e2) {
			// missing checkpoint state or config values are silently ignored
		}
	}

}
