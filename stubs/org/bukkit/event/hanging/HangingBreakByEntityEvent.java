// Stand-in for the Bukkit API.
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * getEntity gives a plain Entity here, not Bukkit's Hanging.
 */
public class HangingBreakByEntityEvent extends Event {

	private final Entity hanging;
	private final Entity remover;

	public HangingBreakByEntityEvent(Entity hanging, Entity remover) {
		this.hanging = hanging;
		this.remover = remover;
	}

	public Entity getEntity() {
		return hanging;
	}

	public Entity getRemover() {
		return remover;
	}
}
