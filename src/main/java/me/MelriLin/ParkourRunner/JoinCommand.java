/*
 * Lets a player join a named arena: it checks that exactly one argument was given, that the arena
 * exists in the config and has both a Spawn and a Lobby, and that the arena is not full, then
 * teleports the player to the spawn. Membership is kept in static collections that LeaveCommand
 * reads and undoes: a per-arena player count, a player-to-arena map and a list of joined player
 * names. The static playercount field is a scratch value that both commands overwrite on every
 * join or leave.
 */
package me.MelriLin.ParkourRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class JoinCommand implements CommandExecutor
{
	/**
	 * Source of the config that every arena lookup reads.
	 */
	public ParkourRunner plugin;
	/**
	 * Holds the count of whichever arena was joined or left last; it is copied back into
	 * playercounter after each change.
	 */
	public static int playercount;
	/**
	 * Names of players added on join; LeaveCommand removes the name again.
	 */
	public static List<String> block = new ArrayList<String>();
	public static List<String> player = new ArrayList<String>();
	/**
	 * Arena name to number of joined players, raised here and lowered by LeaveCommand.
	 */
	public static HashMap<String, Integer> playercounter = new HashMap<String, Integer>();
	/**
	 * Maps each joined arena name to itself; LeaveCommand builds the lobby config path through
	 * this lookup.
	 */
	public static HashMap<String, String> arena = new HashMap<String, String>();
	/**
	 * Player name to the arena they joined; LeaveCommand treats a key here as being in an arena.
	 */
	public static HashMap<String, String> arenaplayer = new HashMap<String, String>();
	
	public JoinCommand(ParkourRunner plugin)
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
				
				if(args.length == 1)
				{
					if(this.plugin.getConfig().contains("Arenas." + args[0]))
					{
						if(this.plugin.getConfig().contains("Arenas." + args[0] + ".Spawn"))
						{
							if(this.plugin.getConfig().contains("Arenas." + args[0] + ".Lobby"))
							{
								// Starts the count at 0 on an arena's first join, so the lookup
								// below never unboxes a missing value.
								if(!playercounter.containsKey(args[0]))
								{
									playercounter.put(args[0], 0);
								}
								playercount = playercounter.get(args[0]);
								// With maxPlayerInArena 3 and a stored count of 2, the join
								// passes, the count becomes 3 and the arena is announced as not
								// joinable; a further join sees 3 < 3 fail and is refused.
								if(playercount < this.plugin.getConfig().getInt("Plugin-Options.GameRule.maxPlayerInArena"))
							    {
									String w = (String) this.plugin.getConfig().get("Arenas." + args[0] + ".Spawn.world");
									double x = this.plugin.getConfig().getDouble("Arenas." + args[0] + ".Spawn.x");
									double y = this.plugin.getConfig().getDouble("Arenas." + args[0] + ".Spawn.y");
									double z = this.plugin.getConfig().getDouble("Arenas." + args[0] + ".Spawn.z");
									double yaw = this.plugin.getConfig().getDouble("Arenas." + args[0] + ".Spawn.yaw");
									double pitch = this.plugin.getConfig().getDouble("Arenas." + args[0] + ".Spawn.pitch");
								
									// Spawn is read from the same world/x/y/z/yaw/pitch keys that
									// the other setup commands write; yaw and pitch come back as
									// doubles and are narrowed to float for Location.
									Location loc = new Location(Bukkit.getWorld(w),x,y,z);
									loc.setYaw((float) yaw);
									loc.setPitch((float) pitch);
								
									// Forces survival mode before the teleport, whatever mode the
									// player had.
									p.setGameMode(GameMode.SURVIVAL);
									p.teleport(loc);
									block.add(p.getName());
									p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_GREEN + " Joined the Arena " + ChatColor.GOLD + args[0]);
									playercount++;
									// The broadcast uses the already-incremented count, so a count
									// of 1 out of 3 reports 2 free places.
									if(this.plugin.getConfig().getBoolean("Plugin-Options.Messages.LeaveFinishJoinMessage") == true)
									{
										if(playercount == this.plugin.getConfig().getInt("Plugin-Options.GameRule.maxPlayerInArena"))
										{
											Bukkit.broadcastMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.BOLD + " The Arena " + ChatColor.BLUE + args[0] + ChatColor.GOLD + ChatColor.BOLD + " isn't joinable now!");
										}
										else if(playercount < this.plugin.getConfig().getInt("Plugin-Options.GameRule.maxPlayerInArena"))
										{
											int maxplayer = this.plugin.getConfig().getInt("Plugin-Options.GameRule.maxPlayerInArena");
											Bukkit.broadcastMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.BOLD + " The Arena " + ChatColor.BLUE + args[0] + ChatColor.GOLD + ChatColor.BOLD + " has now " + ChatColor.BLUE + (maxplayer - playercount) + ChatColor.GOLD + " free Place/s!");
										}
									}
								
									// Bookkeeping is written only after a successful teleport, so
									// rejected joins leave every map unchanged.
									arena.put(args[0], args[0]);
									arenaplayer.put(p.getName(), args[0]);
									// Stores the incremented count; without this the next join
									// would read the old value.
									playercounter.put(args[0], new Integer(playercount));
								
									// Starts the player with the checkpoint flag set to "false";
									// LeaveCommand removes this entry.
									SignListener.checkpointon.put(p.getName(), "false");
									p.setFoodLevel(20);
							    }
							    else
							    {
							    	p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " Maximal Players reached for this Arena!");
							    }
							}
							else
							{
								p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " No Lobby was set for Arena " + ChatColor.GOLD + args[0] + ChatColor.RED + "!");
							}
						}
						else
						{
							p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " No Spawn was set for Arena " + ChatColor.GOLD + args[0] + ChatColor.RED + "!");
						}
					}
					else
					{
						p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " The Arena doesn't exist!");
					}
				}
				else
				{
					p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " Too few/much Arguments!");
				}
			}
			else
			{
				sender.sendMessage("[ParkourRunner] You must be a Player!");
			}
	    // Always returns true, so Bukkit never prints the command's usage text, even on bad
	    // arguments.
	    return true;
	}
}
