// Stand-in for Plotz, the plot plug-in.
package me.kyle.plotz.api;

import java.util.ArrayList;
import java.util.List;

import me.kyle.plotz.obj.Plot;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

// The plug-in Plotz and its API: the plots that exist and which one a player stands on.
public class Plotz extends JavaPlugin {

	public static final List<Plot> plots = new ArrayList<>();

	// Plots live as long as the enabled plug-in: a newly enabled Plotz has none yet.
	public void onEnable() {
		plots.clear();
	}

	public static boolean isOnPlot(Player player) {
		return getPlotByLocation(player) != null;
	}

	// The plot under the player's feet, or null off every plot.
	public static Plot getPlotByLocation(Player player) {
		for (Plot plot : plots) {
			if (plot.contains(player.getLocation())) {
				return plot;
			}
		}
		return null;
	}

	public static String getPrefix() {
		return "§8[§aPlotz§8] §r";
	}
}
