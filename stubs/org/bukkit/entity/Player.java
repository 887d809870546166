// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements CommandSender {

	public final List<String> messages = new ArrayList<>(); // What the player was told.
	public final Set<String> permissions = new HashSet<>(); // What hasPermission grants.

	private final String name;
	private final UUID id = UUID.randomUUID();
	private final Location location;
	private ItemStack itemInHand = new ItemStack(Material.AIR);
	private boolean op;

	public Player(String name, Location location) {
		super(EntityType.PLAYER);
		this.name = name;
		this.location = location;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public UUID getUniqueId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	/**
	 * Unlike Bukkit, where ops hold permissions that default to op, this stub ignores op status
	 * and defaults.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}
}
