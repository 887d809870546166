// Stand-in for the Bukkit API.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * getVehicle gives an Entity here, not Bukkit's Vehicle.
 */
public class VehicleEnterEvent extends Event {

	private final Entity vehicle;
	private final Entity entered;

	public VehicleEnterEvent(Entity vehicle, Entity entered) {
		this.vehicle = vehicle;
		this.entered = entered;
	}

	public Entity getVehicle() {
		return vehicle;
	}

	public Entity getEntered() {
		return entered;
	}
}
