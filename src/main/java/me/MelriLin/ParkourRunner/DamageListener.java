/*
 * Cancels fall damage for players listed in JoinCommand.arenaplayer. When
 * Plugin-Options.GameRule.PvPInArena is false, it also cancels melee damage to players in
 * JoinCommand.block; all other damage is left uncancelled.
 */
package me.MelriLin.ParkourRunner;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class DamageListener implements Listener {
	public ParkourRunner plugin;

	public DamageListener(ParkourRunner plugin) {
		this.plugin = plugin;
	}

	@EventHandler(ignoreCancelled = true)
	public void OnDamage(EntityDamageEvent event) {
		try {
			if (event.getCause() == DamageCause.FALL) {
				Entity e = event.getEntity();
				if (event.getEntity() instanceof Player) {
					Player p = (Player) e;
					// Fall damage is keyed on arenaplayer, while melee damage below is keyed on
					// block.
					if (JoinCommand.arenaplayer.containsKey(p.getName())) {
						event.setCancelled(true);
					} else {
						event.setCancelled(false);
					}
				} else {
					event.setCancelled(false);
				}
			} else if (event.getCause() == DamageCause.ENTITY_ATTACK) {
				Entity e = event.getEntity();
				// A target that is not a player makes this cast throw, and the empty catch below
				// then leaves the event unchanged.
				Player p = (Player) e;
				if (JoinCommand.block.contains(p.getName())) {
					if (!plugin.getConfig().getBoolean("Plugin-Options.GameRule.PvPInArena")) {
						event.setCancelled(true);
					}
					else {
						event.setCancelled(false);
					}
				} else {
					event.setCancelled(false);
				}
			} else {
				event.setCancelled(false);
			}

		} catch (Exception e) {
		}
	}
}
