// Stand-in for the Bukkit API (none is served here): only what ParkourRunner calls.
package org.bukkit;

public enum Material {
	AIR, STONE, WATER, LAVA, SIGN_POST, DIAMOND, GOLD_INGOT, IRON_INGOT;

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
