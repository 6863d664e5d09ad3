/*
 * Handles a right-click on a sign whose first line is "[ParkourRunner]" and whose second line is
 * FINISH. A player listed in JoinCommand.arenaplayer leaves that arena, may gain reward points in
 * the config, is teleported to the arena lobby and frees one place. State is shared through static
 * collections on JoinCommand and SignListener, all keyed by player name.
 */
package me.MelriLin.ParkourRunner;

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

public class FinishListener implements Listener {
	public ParkourRunner plugin;
	public SignListener sign;
	public FinishListener(ParkourRunner plugin) {
		this.plugin = plugin;
	}
	
	public FinishListener(SignListener sign) {
		this.sign = sign;
	}
	 
	@EventHandler
    public void OnFinish (PlayerInteractEvent e) {
	// The action is tested first, so getClickedBlock, which is null for clicks in the air, is only
	// read for block clicks.
	if(e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getState() instanceof Sign) {
    		Player p = e.getPlayer();
            Sign s = (Sign) e.getClickedBlock().getState();
            // The header must match exactly, while FINISH is matched ignoring case.
            if(s.getLine(0).equals("[ParkourRunner]") && s.getLine(1).equalsIgnoreCase("FINISH")) { 
            	if (JoinCommand.arenaplayer.containsKey(p.getName())) {
            		// The arena name is read before the entry is removed, since the lobby and
            		// counter lookups still need it.
            		String arena = JoinCommand.arenaplayer.get(p.getName());
            		JoinCommand.arenaplayer.remove(p.getName());
            		SignListener.checkpointon.remove(p.getName());
            		SignListener.checkpoint.remove(p.getName());
            		if (plugin.getConfig().getBoolean("Plugin-Options.Reward.ArenaWin.Enabled")) {
                		// Points are stored at Players.<name>: with a reward of 5, a new player
                		// gets 0 + 5 = 5 and one holding 12 gets 17.
                		if (! plugin.getConfig().contains("Players." + p.getName())) {
                			plugin.getConfig().createSection("Players." + p.getName());
                			int pointsplayer = 0;
                			plugin.getConfig().set("Players." + p.getName(), new Integer(pointsplayer + plugin.getConfig().getInt("Plugin-Options.Reward.ArenaWin.Points")));
                		}
                		else {
                			int pointsplayer = plugin.getConfig().getInt("Players." + p.getName());
                			plugin.getConfig().set("Players." + p.getName(), new Integer(pointsplayer + plugin.getConfig().getInt("Plugin-Options.Reward.ArenaWin.Points")));
                		}
            		}
            		plugin.saveConfig();
            		p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.BLUE + " Gratulations! You WON!");
            		// The arena name is mapped through JoinCommand.arena to the key of its Lobby
            		// section in the config.
            		String w = (String) plugin.getConfig().get("Arenas." + JoinCommand.arena.get(arena) + ".Lobby.world");
            		double x = plugin.getConfig().getDouble("Arenas." + JoinCommand.arena.get(arena) + ".Lobby.x");
            		double y = plugin.getConfig().getDouble("Arenas." + JoinCommand.arena.get(arena) + ".Lobby.y");
            		double z = plugin.getConfig().getDouble("Arenas." + JoinCommand.arena.get(arena) + ".Lobby.z");
            		double yaw = plugin.getConfig().getDouble("Arenas." + JoinCommand.arena.get(arena) + ".Lobby.yaw");
            		double pitch = plugin.getConfig().getDouble("Arenas." + JoinCommand.arena.get(arena) + ".Lobby.pitch");
	            	Location loc = new Location(Bukkit.getWorld(w), x, y, z);
	            	loc.setYaw((float) yaw);
	            	loc.setPitch((float) pitch);
	        		p.teleport(loc);
	        		p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
	        		// Removing the name from block ends the command filtering and PvP setting that
	        		// CommandListener and DamageListener apply to arena players.
	        		JoinCommand.block.remove(p.getName());
	        		// The shared playercount is set to this arena's count minus one before the
	        		// broadcast and written back after it. With a maximum of 10 and a count of 4,
	        		// it becomes 3 and the message reports 7 free places.
	        		JoinCommand.playercount = JoinCommand.playercounter.get(arena) - 1;
	        		if(plugin.getConfig().getBoolean("Plugin-Options.Messages.LeaveFinishJoinMessage")) {
	        		    int maxplayer = plugin.getConfig().getInt("Plugin-Options.GameRule.maxPlayerInArena");
	        		    Bukkit.broadcastMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.BOLD + " The Arena " + ChatColor.BLUE + arena + ChatColor.GOLD + ChatColor.BOLD + " has now " + ChatColor.BLUE + (maxplayer - JoinCommand.playercount) + ChatColor.GOLD +  " free Places!");
	        		}
        		    JoinCommand.playercounter.put(arena, new Integer(JoinCommand.playercount));  
	        		
				}
            	else {
            		p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " You are not in an Arena!");
            	}
           }
    	}
	}
}
