// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * getOwner gives a Player here, whereas Bukkit's gives an AnimalTamer.
 */
public class EntityTameEvent extends Event {

	private final Entity entity;
	private final Player owner;

	public EntityTameEvent(Entity entity, Player owner) {
		this.entity = entity;
		this.owner = owner;
	}

	public Player getOwner() {
		return owner;
	}

	public EntityType getEntityType() {
		return entity.getType();
	}
}
