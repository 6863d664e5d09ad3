/*
 * Cancels block clicks by players who are in JoinCommand.block or whose
 * SpectateCommand.spectatemode entry is "true". Left clicks may show the break message and right
 * clicks the place message, each gated by its own config flag. Any other player's event is set
 * back to uncancelled.
 */
package me.MelriLin.ParkourRunner;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class RegionListener implements Listener
{
	public ParkourRunner plugin;
	
	public RegionListener(ParkourRunner plugin)
	{
		this.plugin = plugin;
	}
	
	/**
	 * With ignoreCancelled set, events already cancelled elsewhere never arrive here, so the
	 * setCancelled(false) branches only touch uncancelled events.
	 */
	@EventHandler(ignoreCancelled = true)
	public void OnClick(PlayerInteractEvent e)
	{
		if(e.getAction() == Action.LEFT_CLICK_BLOCK)
		{
			if(JoinCommand.block.contains(e.getPlayer().getName()))
			{
				if(this.plugin.getConfig().getBoolean("Plugin-Options.Messages.BlockBreakMessage") == true)
				{
					e.getPlayer().sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " You can't break Blocks in an Arena!");
				}
				e.setCancelled(true);
			}
			else
			{
				// A null lookup result is not equal to "true", so it counts as not spectating.
				if("true".equals(SpectateCommand.spectatemode.get(e.getPlayer().getName())))
				{
					if(this.plugin.getConfig().getBoolean("Plugin-Options.Messages.BlockBreakMessage") == true)
					{
						e.getPlayer().sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " You can't break Blocks in an Arena!");
					}
					e.setCancelled(true);
				}
				else
				{
					e.setCancelled(false);
				}
			}
		}
		else if(e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getPlayer().getItemInHand() != null)
		{
			if(JoinCommand.block.contains(e.getPlayer().getName()))
			{
				// Clicking a sign still cancels the event, but no place message is sent.
				if(this.plugin.getConfig().getBoolean("Plugin-Options.Messages.BlockPlaceMessage") == true && !(e.getClickedBlock().getState() instanceof Sign))
				{
					e.getPlayer().sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " You can't place Blocks in an Arena!");
				}
				e.setCancelled(true);
			}
			else
			{
				if("true".equals(SpectateCommand.spectatemode.get(e.getPlayer().getName())))
				{
					if(this.plugin.getConfig().getBoolean("Plugin-Options.Messages.BlockPlaceMessage") == true && !(e.getClickedBlock().getState() instanceof Sign))
					{
						e.getPlayer().sendMessage(ChatColor.GOLD + "[ParkourRunner]" + ChatColor.RED + " You can't place Blocks in an Arena!");
					}
					e.setCancelled(true);
				}
				else
				{
					e.setCancelled(false);
				}
			}
		}
	}
}
