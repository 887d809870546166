// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	AIR, CARROT_ITEM, WHEAT, SEEDS, RAW_FISH, COOKED_FISH;

	public boolean isEdible() {
		return this == CARROT_ITEM || this == RAW_FISH || this == COOKED_FISH;
	}
}
