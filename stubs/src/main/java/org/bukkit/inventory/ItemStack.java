// Stand-in for the Bukkit API (none is served here): only what ParkourRunner calls.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;

public class ItemStack {
	private final Material type;
	private int amount = 1;

	public ItemStack(Material type) {
		this.type = Objects.requireNonNull(type, "Material cannot be null");
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		// Prints e.g. DIAMOND x2, as the tests expect; Bukkit's form is ItemStack{DIAMOND x 2}.
		return type + " x" + amount;
	}
}
