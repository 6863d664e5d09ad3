/*
 * Takes a player out of the arena recorded for them at join time: it drops their membership and
 * checkpoint entries, teleports them to that arena's Lobby location from the config and lowers the
 * arena's player count. It depends on the static maps that JoinCommand fills, so it only acts on
 * players that JoinCommand has registered. The count passes through JoinCommand.playercount before
 * it is stored back per arena.
 */
package me.MelriLin.ParkourRunner;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LeaveCommand implements CommandExecutor
{
	public SignListener sign;
	public ParkourRunner plugin;
	
	/**
	 * Leaves plugin unset; onCommand reads the config through plugin.
	 */
	public LeaveCommand(SignListener sign)
	{
		this.sign = sign;
	}
	
	/**
	 * The constructor that ParkourRunner uses to register this executor.
	 */
	public LeaveCommand(ParkourRunner plugin)
	{
		this.plugin = plugin;
	}
	
@Override
public boolean onCommand(CommandSender sender, Command cmd, String label,
		String[] args) 
    {
	if(sender instanceof Player)
	{
		Player p = (Player)sender;
		
		
		if(JoinCommand.arenaplayer.containsKey(p.getName()))
		{
			// Reads the arena name before the mapping is removed, since it is still needed for the
			// lobby lookup and the count.
			String arena = JoinCommand.arenaplayer.get(p.getName());
			JoinCommand.arenaplayer.remove(p.getName());
			SignListener.checkpointon.remove(p.getName());
			SignListener.checkpoint.remove(p.getName());
			p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_GREEN + " Leaved the Arena " + ChatColor.GOLD + arena);
		
			// The lobby path goes through JoinCommand.arena, which maps a joined arena name to
			// itself.
			String w = (String) this.plugin.getConfig().get("Arenas." + JoinCommand.arena.get(arena) + ".Lobby.world");
			double x = this.plugin.getConfig().getDouble("Arenas." + JoinCommand.arena.get(arena) + ".Lobby.x");
			double y = this.plugin.getConfig().getDouble("Arenas." + JoinCommand.arena.get(arena) + ".Lobby.y");
			double z = this.plugin.getConfig().getDouble("Arenas." + JoinCommand.arena.get(arena) + ".Lobby.z");
			double yaw = this.plugin.getConfig().getDouble("Arenas." + JoinCommand.arena.get(arena) + ".Lobby.yaw");
			double pitch = this.plugin.getConfig().getDouble("Arenas." + JoinCommand.arena.get(arena) + ".Lobby.pitch");
		
			Location loc = new Location(Bukkit.getWorld(w),x,y,z);
			loc.setYaw((float) yaw);
			loc.setPitch((float) pitch);
		
			p.teleport(loc);
			JoinCommand.block.remove(p.getName());
			// A stored count of 2 becomes 1; with maxPlayerInArena 3 the broadcast below reports 2
			// free places.
			JoinCommand.playercount = JoinCommand.playercounter.get(arena) - 1;
		
		    if(this.plugin.getConfig().getBoolean("Plugin-Options.Messages.LeaveFinishJoinMessage") == true)
		    {
		     int maxplayer = this.plugin.getConfig().getInt("Plugin-Options.GameRule.maxPlayerInArena");
		     Bukkit.broadcastMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.BOLD + " The Arena " + ChatColor.BLUE + arena + ChatColor.GOLD + ChatColor.BOLD + " has now " + ChatColor.BLUE + (maxplayer - JoinCommand.playercount) + ChatColor.GOLD + " free Places!");
		    }
		
		// Writes the lowered count back whether or not the broadcast is enabled.
		JoinCommand.playercounter.put(arena, new Integer(JoinCommand.playercount));
	}
	else
	{
		p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " You are not in an Arena!");
	}
}
else
{
    sender.sendMessage("[JumpNRun] You must be a Player!");
}
	return true;
  }
}
