// Stand-in for Plotz, the plot plug-in.
package me.kyle.plotz.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;

// A plot: its owner, its area from (minX, minZ) to (maxX, maxZ) and the players allowed on it.
public class Plot {

	private final String ownerName;
	private final int minX, minZ, maxX, maxZ;
	private final List<UUID> allowed = new ArrayList<>();

	public Plot(String ownerName, int minX, int minZ, int maxX, int maxZ) {
		this.ownerName = ownerName;
		this.minX = minX;
		this.minZ = minZ;
		this.maxX = maxX;
		this.maxZ = maxZ;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public List<UUID> getAllowed() {
		return allowed;
	}

	public boolean contains(Location location) {
		return location.getX() >= minX && location.getX() <= maxX && location.getZ() >= minZ && location.getZ() <= maxZ;
	}
}
