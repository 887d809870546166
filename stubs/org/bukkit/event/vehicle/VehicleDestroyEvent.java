// Stand-in for the Bukkit API.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * getVehicle gives an Entity here, not Bukkit's Vehicle.
 */
public class VehicleDestroyEvent extends Event {

	private final Entity vehicle;
	private final Entity attacker;

	public VehicleDestroyEvent(Entity vehicle, Entity attacker) {
		this.vehicle = vehicle;
		this.attacker = attacker;
	}

	public Entity getVehicle() {
		return vehicle;
	}

	public Entity getAttacker() {
		return attacker;
	}
}
