/*
 * Builds a server in target/server, loads Plotz and then the plug-in, and places four players on
 * or off one plot. Each scripted event goes through the plug-in manager's handlers, and the script
 * prints whether it ended cancelled or allowed, then what the acting player was sent. Commands go
 * the same way through the server's dispatcher. The players' message lists are the shared state:
 * told empties them after every step, so each printout holds only that step's messages.
 */
import java.io.File;

import me.kyle.plotz.api.Plotz;
import me.kyle.plotz.obj.Plot;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

// Does the server's part: loads Plotz and the built plug-in jar, then plays a few moves on a plot.
public class ServerExample {

	/**
	 * Creating the server also makes it the one Bukkit.getServer returns, so it must exist before
	 * any plug-in loads.
	 */
	static Server server = new Server(new File("target/server"));
	static PluginManager plugins = server.getPluginManager();

	public static void main(String[] args) throws Exception {
		// Plotz is loaded and enabled before the plug-in so that it is there when the plug-in
		// enables. Enabling Plotz also clears its plot list, which is why the plot is added only
		// afterwards.
		plugins.enablePlugin(plugins.loadPlugin(new File("stubs/me/kyle/plotz")));
		plugins.enablePlugin(plugins.loadPlugin(new File("target/PlotzAnimals.jar")));

		// Alice owns the plot from (0, 0) to (15, 15); Bob is allowed on it, Carl is not, Dave stands off it.
		Plot plot = new Plot("Alice", 0, 0, 15, 15);
		Plotz.plots.add(plot);
		// The number is used as both x and z: 1, 2 and 3 fall inside the plot's 0 to 15 range,
		// while 100 falls outside it.
		Player alice = join("Alice", 1), bob = join("Bob", 2), carl = join("Carl", 3), dave = join("Dave", 100);
		plot.getAllowed().add(bob.getUniqueId());
		// Only Alice gets the reload permission, so Carl's reload at the end runs without it.
		alice.permissions.add("panimals.reload");

		Entity pig = new Entity(EntityType.PIG);
		fire("Carl hits a pig", new EntityDamageByEntityEvent(carl, pig), carl);
		fire("Bob hits a pig", new EntityDamageByEntityEvent(bob, pig), bob);
		// The wheat stays in Carl's hand for his later events as well.
		carl.setItemInHand(new ItemStack(Material.WHEAT));
		fire("Carl feeds wheat to a cow", new PlayerInteractEntityEvent(carl, new Entity(EntityType.COW)), carl);
		fire("Carl enters a boat", new VehicleEnterEvent(new Entity(EntityType.BOAT), carl), carl);
		fire("Dave hits a pig off the plot", new EntityDamageByEntityEvent(dave, pig), dave);

		command(alice, "panimals");
		command(alice, "panimals reload");
		command(carl, "panimals reload");
	}

	static Player join(String name, double x) {
		Player player = new Player(name, new Location(x, x));
		server.join(player);
		return player;
	}

	static void fire(String what, Event event, Player player) {
		plugins.callEvent(event);
		// The stub event starts uncancelled, so "cancelled" means some handler set the flag during
		// callEvent.
		System.out.println(what + ": " + (event.isCancelled() ? "cancelled" : "allowed"));
		told(player);
	}

	static void command(Player player, String line) {
		System.out.println(player.getName() + " types /" + line);
		server.dispatchCommand(player, line);
		told(player);
	}

	// Prints what the player was told, without colour codes.
	static void told(Player player) {
		for (String message : player.messages) {
			System.out.println("  " + player.getName() + " is told: " + message.replaceAll("§.", ""));
		}
		// Clearing after printing keeps the next step's output limited to its own messages.
		player.messages.clear();
	}
}
