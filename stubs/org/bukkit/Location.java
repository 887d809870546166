// Stand-in for the Bukkit API.
package org.bukkit;

// Where a player stands; plots span x and z only.
public class Location {

	private final double x;
	private final double z;

	public Location(double x, double z) {
		this.x = x;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getZ() {
		return z;
	}
}
