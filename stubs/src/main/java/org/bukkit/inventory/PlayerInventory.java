// Stand-in for the Bukkit API (none is served here): only what ParkourRunner calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
