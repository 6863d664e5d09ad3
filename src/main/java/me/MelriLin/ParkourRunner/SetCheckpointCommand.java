/*
 * Records the sender's current world, position and facing as a named checkpoint of an existing
 * arena, under Arenas.<arena>.Checkpoints.<name> in the config. For example, "Forest 2" as
 * arguments writes world, x, y, z, yaw and pitch under Arenas.Forest.Checkpoints.2. A new
 * checkpoint and an existing one are written the same way and differ only in the message shown.
 * Each change is saved to disk and then reloaded, so the in-memory config that other commands read
 * matches the file.
 */
package me.MelriLin.ParkourRunner;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetCheckpointCommand implements CommandExecutor
{
	/**
	 * Holds the config that checkpoints are written to and saved from.
	 */
	public ParkourRunner plugin;
	
	public SetCheckpointCommand(ParkourRunner plugin)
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
				
				// Exactly two arguments are needed: the arena name first and the checkpoint name
				// second.
				if(args.length == 2)
				{
					// The arena must already exist in the config; checkpoints are never created
					// for unknown arenas.
					if(this.plugin.getConfig().contains("Arenas." + args[0]))
					{
						// A missing checkpoint key takes the creation branch; an existing one is
						// overwritten in place below.
						if(!this.plugin.getConfig().contains("Arenas." + args[0] + ".Checkpoints." + args[1]))
						{
						// Each createSection is immediately replaced by the value set on the next
						// line, so the stored result is the same as in the update branch.
						this.plugin.getConfig().createSection("Arenas." + args[0] + ".Checkpoints." + args[1] + ".world");
						this.plugin.getConfig().set("Arenas." + args[0] + ".Checkpoints." + args[1] + ".world", p.getWorld().getName());
						this.plugin.getConfig().createSection("Arenas." + args[0] + ".Checkpoints." + args[1] + ".x");
						this.plugin.getConfig().set("Arenas." + args[0] + ".Checkpoints." + args[1] + ".x",p.getLocation().getX());
						this.plugin.getConfig().createSection("Arenas." + args[0] + ".Checkpoints." + args[1] + ".y");
						this.plugin.getConfig().set("Arenas." + args[0] + ".Checkpoints." + args[1] + ".y",p.getLocation().getY());
						this.plugin.getConfig().createSection("Arenas." + args[0] + ".Checkpoints." + args[1] + ".z");
						this.plugin.getConfig().set("Arenas." + args[0] + ".Checkpoints." + args[1] + ".z",p.getLocation().getZ());
						this.plugin.getConfig().createSection("Arenas." + args[0] + ".Checkpoints." + args[1] + ".yaw");
						// Yaw and pitch are stored as the float values from the player's Location;
						// readers of these keys take them back as doubles and cast them.
						this.plugin.getConfig().set("Arenas." + args[0] + ".Checkpoints." + args[1] + ".yaw",p.getLocation().getYaw());
						this.plugin.getConfig().createSection("Arenas." + args[0] + ".Checkpoints." + args[1] + ".pitch");
						this.plugin.getConfig().set("Arenas." + args[0] + ".Checkpoints." + args[1] + ".pitch",p.getLocation().getPitch());
						// Saving before reloading matters: reloading first would drop the values
						// just set.
						this.plugin.saveConfig();
						this.plugin.reloadConfig();
						p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.GREEN + " Checkpoint was set for Arena " + ChatColor.GOLD + args[0] + ChatColor.GREEN + "!");
						}
						else
						{
							// Replaces all six coordinates, so a checkpoint always reflects one
							// single position rather than a mix of old and new ones.
							this.plugin.getConfig().set("Arenas." + args[0] + ".Checkpoints." + args[1] + ".world", p.getWorld().getName());
							this.plugin.getConfig().set("Arenas." + args[0] + ".Checkpoints." + args[1] + ".x",p.getLocation().getX());
							this.plugin.getConfig().set("Arenas." + args[0] + ".Checkpoints." + args[1] + ".y",p.getLocation().getY());
							this.plugin.getConfig().set("Arenas." + args[0] + ".Checkpoints." + args[1] + ".z",p.getLocation().getZ());
							this.plugin.getConfig().set("Arenas." + args[0] + ".Checkpoints." + args[1] + ".yaw",p.getLocation().getYaw());
							this.plugin.getConfig().set("Arenas." + args[0] + ".Checkpoints." + args[1] + ".pitch",p.getLocation().getPitch());
							this.plugin.saveConfig();
							this.plugin.reloadConfig();
							p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.GREEN + " Refreshed Checkpoint was set for Arena " + ChatColor.GOLD + args[0] + ChatColor.GREEN + "!");
						}
					}
					else
					{
						p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " This Arena doesn't exist!");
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
	    // Returns true on every path, so Bukkit never shows the usage text even when the arguments
	    // are wrong.
	    return true;
	}
}
