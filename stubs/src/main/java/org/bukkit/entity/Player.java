// Stand-in for the Bukkit API (none is served here): only what ParkourRunner calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Player extends Entity, CommandSender {
	String getName();

	boolean hasPermission(String permission);

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	void setGameMode(GameMode mode);

	void setFoodLevel(int level);

	void playSound(Location location, Sound sound, float volume, float pitch);

	void setAllowFlight(boolean flight);

	boolean addPotionEffect(PotionEffect effect);

	void removePotionEffect(PotionEffectType type);

	PlayerInventory getInventory();

	ItemStack getItemInHand();
}
