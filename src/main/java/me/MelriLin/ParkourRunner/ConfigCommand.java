/*
 * Dispatches a player's config subcommand chosen by args[0]. The reload subcommand re-reads the
 * config file. The bancmd and delcmd subcommands add or remove a slash-prefixed command in the
 * string list at Plugin-Options.BlockedCommands.<list>, and that list must already exist. Each
 * list change is saved and then reloaded, so memory and file agree. Every branch returns true and
 * reports by chat, and any exception in the player branch ends in a generic error message.
 */
package me.MelriLin.ParkourRunner;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ConfigCommand implements CommandExecutor {
	public ParkourRunner plugin;

	public ConfigCommand(ParkourRunner plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		if (sender instanceof Player) {
			// An empty argument array is covered too: args[0] then throws, and the catch below
			// sends the error message.
			try {
				Player p = (Player) sender;
				if (args[0].equalsIgnoreCase("reload")) {
					if (p.hasPermission("parkourrunner.config.reload")) {
						plugin.reloadConfig();
						p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.GREEN +  " Config reloaded.");
						return true;
					}
					else {
						p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED +  " You don't have the Permission!");
						return true;
					}
				}
				else if (args[0].equalsIgnoreCase("bancmd")) {
					// bancmd checks the argument count before the permission, and delcmd does the
					// reverse. For example, the arguments bancmd ForArenaPlayers /spawn give a
					// count of three.
					if (args.length == 3) {
						if (p.hasPermission("parkourrunner.config.cmds.bancmd")) {
							// args[1] names the list. Only lists already present pass, so this
							// subcommand never creates a new list.
							if (plugin.getConfig().contains("Plugin-Options.BlockedCommands." + args[1])) {
								List<String> cmds = plugin.getConfig().getStringList("Plugin-Options.BlockedCommands." + args[1]);
								// Matching is exact and case-sensitive, so /Spawn and /spawn count
								// as separate entries.
								if (! cmds.contains(args[2])) {
									if (args[2].startsWith("/")) {
										cmds.add(args[2]);
										// The whole list is written back, then saved and reloaded,
										// so the next read sees the new entry.
										plugin.getConfig().set("Plugin-Options.BlockedCommands." + args[1], new ArrayList<String>(cmds));
										plugin.saveConfig();
										plugin.reloadConfig();
										p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.GREEN +  " Banned the Command " + ChatColor.GOLD +  args[2]);
										return true;
									}
									else {
										p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED +  " This isn't a Command!");
										return true;
									}
								}
								else {
									p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED +  " This Command is already banned!");
									return true;
								}
							}
							else {
								p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED +  " Unknown Path : ForArenaPlayers, ForArenaSpectators");
								return true;
							}
						}
						else {
							p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED +  " You don't have the Permission!");
							return true;
						}
					}
					else {
						p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED +  " Too few/much Arguments!");
						return true;
					}
				}
				else if (args[0].equalsIgnoreCase("delcmd")) {
					// Without this permission the branch returns true and sends no message.
					if (p.hasPermission("parkourrunner.config.delcmd")) {
						if (args.length == 3) {
							if (plugin.getConfig().contains("Plugin-Options.BlockedCommands." + args[1])) {
								// bancmd only stores entries starting with a slash, so an argument
								// without one is rejected before the list is read.
								if (args[2].startsWith("/")) {
									List<String> cmds = plugin.getConfig().getStringList("Plugin-Options.BlockedCommands." + args[1]);
									if (cmds.contains(args[2])) {
										// remove(Object) drops only the first equal entry. bancmd
										// refuses duplicates, so an entry it added disappears
										// entirely.
										cmds.remove(args[2]);
										plugin.getConfig().set("Plugin-Options.BlockedCommands." + args[1], new ArrayList<String>(cmds));
										plugin.saveConfig();
										plugin.reloadConfig();
										p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.GREEN +  " Unbannned the Command " + ChatColor.GOLD +  args[2]);
										return true;
									}
									else {
										p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED +  " This Command isn't banned!");
										return true;
									}
								}
								else {
									p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED +  " This Command isn't a Command!");
									return true;
								}
							}
							else {
								p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED +  " Unknown Path : ForArenaPlayers, ForArenaSpectators");
								return true;
							}
						}
						else {
							p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED +  " Too few/much Arguments!");
							return true;
						}
					}
					else {
						return true;
					}
				}
				else {
					p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED +  " Unknown Command : /pr.config [reload/bancmd]");
					return true;
				}
			}
			catch (Exception e) {
				Player p = (Player) sender;
				p.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED +  " Error!");
				return true;
			}
		} else {
			sender.sendMessage("[ParkourRunner] You must be a Player!");
			return true;
		}
	}
}
