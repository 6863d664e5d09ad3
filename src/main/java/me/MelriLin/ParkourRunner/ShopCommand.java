/*
 * Runs a points-based item shop for players. Balances live in the plugin config under
 * "Players.<name>", and items live under "Plugin-Options.Reward.Itemshop.<item>" with Price and
 * Material keys, plus a List of item names. The first argument picks one branch: buy, list,
 * points, additem, edit or delitem. Branches that change data write to the shared config and then
 * save it; the admin branches also reload it afterwards. Exceptions raised inside the try blocks,
 * such as missing or non-numeric arguments, reach a catch that sends a generic "Error!" message.
 */
package me.MelriLin.ParkourRunner;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ShopCommand implements CommandExecutor {
	/**
	 * Every read and write goes through this plugin's config, which is the only store of shop
	 * items and point balances.
	 */
	public ParkourRunner plugin;
	public ShopCommand(ParkourRunner plugin) {
		this.plugin = plugin;
		}

	/**
	 * Every path returns true, so Bukkit never prints the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {

			Player player;
			
			if(sender instanceof Player) {
				// While this flag is false, players only get the "disabled" message.
				if(this.plugin.getConfig().getBoolean("Plugin-Options.Reward.Itemshop.Enabled")) {
					// With no arguments, args[0] throws ArrayIndexOutOfBoundsException, which
					// lands in the catch at the end and sends "Error!".
					try{
				player = (Player) sender;
				 if(args[0].equalsIgnoreCase("buy")){
					    try{
						 // Whether an item exists is judged by its config section being present,
						 // not by its name appearing in the List.
						 if(this.plugin.getConfig().contains("Plugin-Options.Reward.Itemshop." + args[1])) {
						    if(args.length == 2){
						    // A player with no "Players" entry reads as 0 here, so they can afford
						    // only items with price 0.
						    if(this.plugin.getConfig().getInt("Plugin-Options.Reward.Itemshop." + args[1] + ".Price") <= this.plugin.getConfig().getInt("Players." + player.getName())){
						    String material = plugin.getConfig().getString("Plugin-Options.Reward.Itemshop." + args[1] + ".Material");
						    int pointsplayer = this.plugin.getConfig().getInt("Players." + player.getName());
						    ItemStack item = new ItemStack(Material.getMaterial(material.toUpperCase()));
						    // Points are deducted only after the ItemStack has been built, so a
						    // failure above leaves the balance untouched.
						    this.plugin.getConfig().set("Players." + player.getName(), new Integer(pointsplayer - this.plugin.getConfig().getInt("Plugin-Options.Reward.Itemshop." + args[1] + ".Price")));
						    item.setAmount(1);
						    // addItem returns the stacks that did not fit; each one is dropped at
						    // the player's feet so paid items are not lost.
						    for(ItemStack rest : player.getInventory().addItem(item).values()) {
						    	player.getWorld().dropItem(player.getLocation(), rest);
						    }
						    player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_AQUA + " You bought a " + args[1] + "!");
						    this.plugin.saveConfig();
						    return true;
						    }else{
						    	player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " You don't have enough Parkour-Points!");
						    	return true;
						    }
						    }
						    // Worked example: Price 5 and amount 3 need 15 points; a balance of 20
						    // becomes 5.
						    if(args.length == 3){
								 try{
								 int price = this.plugin.getConfig().getInt("Plugin-Options.Reward.Itemshop." + args[1] + ".Price");
							     int amount = Integer.parseInt(args[2]);
							     String material = plugin.getConfig().getString("Plugin-Options.Reward.Itemshop." + args[1] + ".Material");
							     // The balance check runs before the range check, so "/shop buy x
							     // 100" says "not enough points" when unaffordable and "Maximal
							     // Amount is 64" otherwise.
							     if(price*Integer.parseInt(args[2]) <= this.plugin.getConfig().getInt("Players." + player.getName())){
							     
							     // The amount must be from 1 to 64.
							     if(amount > 0 && amount <= 64){
								 int pointsplayer = this.plugin.getConfig().getInt("Players." + player.getName());
						         ItemStack item = new ItemStack(Material.getMaterial(material.toUpperCase()));
				 			     this.plugin.getConfig().set("Players." + player.getName(), new Integer(pointsplayer - (price*amount)));
							     item.setAmount(amount);
							     for(ItemStack rest : player.getInventory().addItem(item).values()) {
							    	 player.getWorld().dropItem(player.getLocation(), rest);
							     }
					             player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_AQUA + " You bought " + amount + " " + args[1] + "/s!");
						         this.plugin.saveConfig();
						         return true;
							     }else{
							    	 player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " Maximal Amount is 64!");
							    	 return true; 
							     }
							     }else{
							     player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " You don't have enough Parkour-Points!");
							     return true;
							     }
								 }catch(Exception e) { 
									 player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " Error!");
									 return true;	
								 }

							}
						    // Reached when a known item is given with four or more arguments; it
						    // returns without any message.
						    return true;
						    }else{
							player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " This Item is not available in the Shop!");
							return true;
						}
					 }catch(Exception e) { 
						 player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " Error!");
						 return true;
					 }
						
				}else if(args[0].equalsIgnoreCase("list")){
					player.sendMessage(ChatColor.GOLD + "~~ ParkourRunner - Shop List ~~");
					// Names come from the List; a listed name with no Price key shows a cost of 0.
					List<String> list = plugin.getConfig().getStringList("Plugin-Options.Reward.Itemshop.List");
					    for(int i = 0; i < list.size(); i++) {
					    String item = list.get(i);
					    player.sendMessage(ChatColor.BLUE + "- " + item + " (Cost: " + this.plugin.getConfig().getInt("Plugin-Options.Reward.Itemshop." + item + ".Price") + " Parkour-Points)");
					    }
					    return true;
				}else if (args[0].equalsIgnoreCase("points")){
					// contains() separates players with no account from players whose balance is
					// 0.
					if(this.plugin.getConfig().contains("Players." + player.getName())){
					int points = this.plugin.getConfig().getInt("Players." + player.getName());
					player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.BLUE + " You have " + ChatColor.GOLD + points + ChatColor.BLUE + " Parkour-Point/s!");
					return true;
					}else{
					player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " You don't have a ParkourRunner-Account! Win in an JnR-Arena to create automatically an Account!");
					return true;
					}
				}else if(args[0].equalsIgnoreCase("additem")){
					try{
					// Expects exactly: additem <name> <price> <material>.
					if(args.length == 4){
						if(player.hasPermission("parkourrunner.itemshop.additem")){
							String itemname = args[1];
							int price = Integer.parseInt(args[2]);
							// The material is uppercased to match the lookup in buy, but it is not
							// checked against Material here.
							String material = args[3].toUpperCase();
							// An existing item is never overwritten here; use edit instead.
							if(!this.plugin.getConfig().contains("Plugin-Options.Reward.Itemshop." + itemname)){
							this.plugin.getConfig().createSection("Plugin-Options.Reward.Itemshop." + itemname + ".Price");
							this.plugin.getConfig().set("Plugin-Options.Reward.Itemshop." + itemname + ".Price", new Integer(price));
							this.plugin.getConfig().createSection("Plugin-Options.Reward.Itemshop." + itemname + ".Material");
							this.plugin.getConfig().set("Plugin-Options.Reward.Itemshop." + itemname + ".Material", new String(material));
							// The name is appended to the List so that list shows it; delitem
							// removes it again.
							List<String> items = this.plugin.getConfig().getStringList("Plugin-Options.Reward.Itemshop.List");
							items.add(args[1]);
							this.plugin.getConfig().set("Plugin-Options.Reward.Itemshop.List", new ArrayList<String>(items));
							this.plugin.saveConfig();
							// Reloading after the save makes the in-memory config match the file
							// just written.
							this.plugin.reloadConfig();
							player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.GREEN + " The Item " + ChatColor.GOLD + itemname + ChatColor.GREEN + " has been added to Shop!");
							return true;
							}else{
							player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " This Item already exists!");	
							return true;
							}
						}else{
							player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " You don't have the Permission!");
							return true;
						}
						}else{
						    player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " Too few/much Arguments!");
						    return true;
					}
				}catch(Exception e) { 
					 player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " Error!");
					 return true;
				}	
			}else if(args[0].equalsIgnoreCase("edit")){
				try{
				if(args.length == 4){
					// Needs the separate edit permission.
					if(player.hasPermission("parkourrunner.itemshop.edit")){
						String itemname = args[1];
						String material = args[3].toUpperCase();
						if(this.plugin.getConfig().contains("Plugin-Options.Reward.Itemshop." + itemname)){
						// The price is parsed only after the existence check, so an unknown item
						// reports "doesn't exist" even when the price is not a number.
						int price = Integer.parseInt(args[2]);
						this.plugin.getConfig().set("Plugin-Options.Reward.Itemshop." + itemname + ".Price", new Integer(price));
						// Both fields are overwritten, and the List is left as it is because the
						// name does not change.
						this.plugin.getConfig().set("Plugin-Options.Reward.Itemshop." + itemname + ".Material", new String(material));
						this.plugin.saveConfig();
						this.plugin.reloadConfig();
						player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.GREEN + " The Item " + ChatColor.GOLD + itemname + ChatColor.GREEN + " has been edited!");
						return true;
						}else{
						player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " You can't edit this Item because it doesn't exist!");
						return true;
						}
					}else{
						player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " You don't have the Permission!");
						return true;
					}
					}else{
					    player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " Too few/much Arguments!");
					    return true;
				}	
				}catch(Exception e) { 
					 player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " Error!");
					 return true;
				}	
		    }else if(args[0].equalsIgnoreCase("delitem")){
			// Unlike additem and edit, the permission is checked before the argument count.
			if(player.hasPermission("parkourrunner.itemshop.delitem")){
			if(args.length == 2){
			List<String> items = this.plugin.getConfig().getStringList("Plugin-Options.Reward.Itemshop.List");
			if(this.plugin.getConfig().contains("Plugin-Options.Reward.Itemshop." + args[1])){
			// Setting the path to null removes the whole item section, including both Price and
			// Material.
			this.plugin.getConfig().set("Plugin-Options.Reward.Itemshop." + args[1], null);
			// List.remove(Object) drops only the first matching name; an exact, case-sensitive
			// match is required.
			items.remove(args[1]);
			this.plugin.getConfig().set("Plugin-Options.Reward.Itemshop.List", new ArrayList<String>(items));
			this.plugin.saveConfig();
			this.plugin.reloadConfig();
			player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_GREEN + " The Item " + ChatColor.GOLD + args[1] + ChatColor.DARK_GREEN + " has been deleted!");
			return true;
			}else{
				player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " This Item isn't in the Itemshop!");
				return true;
			}
			}else{
			    player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " Too few/much Arguments!");
			    return true;
			}
			}else{
				player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " You don't have the Permission!");
				return true;
			}
		 }else{
		    // Covers any first argument not matched above.
		    player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " Unknown Command : /pr.shop [list/buy/additem/edit]");
	        return true;
		}
	}catch(Exception e) { 
		// The cast is repeated because player is assigned only inside the try; the outer check has
		// already shown that sender is a Player.
		player = (Player) sender;
		player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " Error!");
		return true;
	}
	}else{
		// The same cast as in the catch above, needed because player was never assigned on this
		// path.
		player = (Player) sender;
	    player.sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.DARK_RED + " ParkourRunner-Shop is disabled!");
	    return true;
	    }
	}else{
		// Console and other non-player senders cannot use any subcommand.
		sender.sendMessage("[ParkourRunner] You must be a Player!");
		return true;
	}
}
}
