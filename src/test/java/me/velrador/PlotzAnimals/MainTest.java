/*
 * Each test starts from a fresh temporary server folder: start captures the console, loads and
 * enables Plotz and then the compiled plug-in, and places an owner, an allowed player, a stranger
 * and an outsider around one plot. Tests fire events through the plug-in manager and read the
 * result from the event's cancelled flag and from the last message the player got. Config and
 * language files are edited in the plug-in's data folder, and only the reload command makes those
 * edits take effect. System.out is swapped for a buffer before loading and restored after each
 * test.
 */
package me.velrador.PlotzAnimals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.PlayerLeashEntityEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.event.vehicle.VehicleDestroyEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Loads Plotz and the plug-in into the stand-in server, as a server does, and plays the game's events.
class MainTest {

	/**
	 * Same text as the Plotz stub's getPrefix; the messages expected here carry that default
	 * prefix.
	 */
	static final String PREFIX = "§8[§aPlotz§8] §r";

	/**
	 * JUnit gives every test its own empty folder, so files written by one test never reach
	 * another.
	 */
	@TempDir
	File dir;
	File data;
	/**
	 * Collects everything printed to System.out, which also receives console-sender messages.
	 */
	ByteArrayOutputStream console = new ByteArrayOutputStream();
	/**
	 * Kept so restoreConsole can put the real stream back.
	 */
	PrintStream out = System.out;
	Server server;
	PluginManager plugins;
	Plugin animals;
	Player owner, allowed, stranger, outsider;
	Entity pig = new Entity(EntityType.PIG);

	@BeforeEach
	void start() throws Exception {
		// Redirected before any plug-in loads, so the enable message is captured for the first
		// test.
		System.setOut(new PrintStream(console, true, "UTF-8"));
		server = new Server(dir);
		plugins = server.getPluginManager();
		// Plotz goes first; enabling it clears Plotz.plots, so the plot must be added after this.
		plugins.enablePlugin(plugins.loadPlugin(new File("stubs/me/kyle/plotz")));
		// The compiled classes folder is loaded like a jar, through the plugin.yml it contains.
		animals = plugins.loadPlugin(new File("target/classes"));
		plugins.enablePlugin(animals);
		// Matches the folder loadPlugin hands out, server folder plus plugins/ plus the plug-in's
		// name.
		data = new File(dir, "plugins/PlotzAnimals");

		// Owner's plot spans (0, 0) to (15, 15); the outsider stands off it.
		Plot plot = new Plot("Owner", 0, 0, 15, 15);
		Plotz.plots.add(plot);
		// The number is used as both x and z; 1, 2 and 3 lie inside the 0 to 15 plot.
		owner = join("Owner", 1);
		allowed = join("Allowed", 2);
		stranger = join("Stranger", 3);
		// At x and z 40, the outsider is on no plot, so getPlotByLocation gives null for him.
		outsider = join("Outsider", 40);
		plot.getAllowed().add(allowed.getUniqueId());
	}

	@AfterEach
	void restoreConsole() {
		System.setOut(out);
	}

	Player join(String name, double x) {
		Player player = new Player(name, new Location(x, x));
		server.join(player);
		return player;
	}

	boolean cancelled(Event event) {
		plugins.callEvent(event);
		return event.isCancelled();
	}

	String told(Player player) {
		// The last message sent, or null if the player was told nothing.
		return player.messages.isEmpty() ? null : player.messages.get(player.messages.size() - 1);
	}

	void write(String file, String text) throws IOException {
		Files.write(new File(data, file).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	String read(String file) throws IOException {
		return new String(Files.readAllBytes(new File(data, file).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	void enableWritesConfigAndLangAndKeepsEditedOnes() throws IOException {
		assertTrue(console.toString("UTF-8").contains("§aPlotzAnimals loaded!"));
		assertTrue(read("config.yml").contains("can_shear_sheeps: true"));
		assertTrue(read("lang.yml").contains("Custom-prefix"));

		// Edited files are written, then disable and enable run the plug-in's start-up again; the
		// files must come through unchanged.
		write("config.yml", "can_shear_sheeps: false\n");
		write("lang.yml", "Custom-prefix: edited\n");
		plugins.disablePlugin(animals);
		plugins.enablePlugin(animals);
		assertEquals("can_shear_sheeps: false\n", read("config.yml"));
		assertEquals("Custom-prefix: edited\n", read("lang.yml"));
	}

	@Test
	void withoutEnabledPlotzThePluginDisablesItself() throws Exception {
		// false leaves Plotz unloaded; true loads Plotz but never enables it. Each pass uses a new
		// server, which also becomes Bukkit's current one.
		for (boolean plotzLoaded : new boolean[] { false, true }) {
			server = new Server(new File(dir, "server" + plotzLoaded));
			plugins = server.getPluginManager();
			if (plotzLoaded) {
				plugins.loadPlugin(new File("stubs/me/kyle/plotz"));
			}
			animals = plugins.loadPlugin(new File("target/classes"));
			plugins.enablePlugin(animals);

			// The plug-in must switch itself off during its own enable.
			assertFalse(animals.isEnabled());
			assertTrue(console.toString("UTF-8").contains(plotzLoaded ? "§cEnable Plotz!" : "§cInstall Plotz!"));
			// A plug-in that has disabled itself must not stop a stranger hitting the pig.
			assertFalse(cancelled(new EntityDamageByEntityEvent(stranger, pig)));
		}
	}

	@Test
	void breedingFoodItemFramesAndTradingAreBlocked() {
		// With a carrot, clicking the pig is blocked, but clicking the cow is expected to pass.
		stranger.setItemInHand(new ItemStack(Material.CARROT_ITEM));
		assertTrue(cancelled(new PlayerInteractEntityEvent(stranger, pig)));
		assertEquals(PREFIX + "§cYou can't breed pigs on Owner's plot.", told(stranger));
		assertFalse(cancelled(new PlayerInteractEntityEvent(stranger, new Entity(EntityType.COW))));

		// No message is checked for the item frame; the villager line checks the last message
		// only.
		assertTrue(cancelled(new PlayerInteractEntityEvent(stranger, new Entity(EntityType.ITEM_FRAME))));
		assertTrue(cancelled(new PlayerInteractEntityEvent(stranger, new Entity(EntityType.VILLAGER))));
		assertEquals(PREFIX + "§cYou can't trade with villagers on Owner's plot.", told(stranger));
	}

	@Test
	void armorStandRightClickIsBlocked() {
		assertTrue(cancelled(new PlayerInteractAtEntityEvent(stranger, new Entity(EntityType.ARMOR_STAND))));
		assertEquals(PREFIX + "§cYou can't use armor stands on Owner's plot.", told(stranger));
	}

	@Test
	void damageByPlayerIsBlockedAndOtherDamagersPass() {
		assertTrue(cancelled(new EntityDamageByEntityEvent(stranger, pig)));
		assertEquals(PREFIX + "§cYou can't hurt pigs on Owner's plot.", told(stranger));
		assertTrue(cancelled(new EntityDamageByEntityEvent(stranger, new Entity(EntityType.ARMOR_STAND))));
		assertEquals(PREFIX + "§cYou can't break armor stands on Owner's plot.", told(stranger));
		// Damage is blocked only when a player deals it; a wolf hurting the pig passes.
		assertFalse(cancelled(new EntityDamageByEntityEvent(new Entity(EntityType.WOLF), pig)));
	}

	@Test
	void breakingPaintingsAndLeashHitchesIsBlocked() {
		assertTrue(cancelled(new HangingBreakByEntityEvent(new Entity(EntityType.PAINTING), stranger)));
		assertEquals(PREFIX + "§cYou can't break paintings on Owner's plot.", told(stranger));
		assertTrue(cancelled(new HangingBreakByEntityEvent(new Entity(EntityType.LEASH_HITCH), stranger)));
		assertEquals(PREFIX + "§cYou can't break leash hitches on Owner's plot.", told(stranger));
	}

	@Test
	void destroyingVehiclesIsBlocked() {
		assertTrue(cancelled(new VehicleDestroyEvent(new Entity(EntityType.MINECART_TNT), stranger)));
		assertEquals(PREFIX + "§cYou can't break TNT minecarts on Owner's plot.", told(stranger));
	}

	@Test
	void tamingIsBlocked() {
		assertTrue(cancelled(new EntityTameEvent(new Entity(EntityType.WOLF), stranger)));
		assertEquals(PREFIX + "§cYou can't tame wolves on Owner's plot.", told(stranger));
	}

	@Test
	void leashingIsAlwaysBlockedForStrangers() throws IOException {
		// An empty config still blocks leashing, so no config key turns it off.
		reload("{}");
		assertTrue(cancelled(new PlayerLeashEntityEvent(stranger)));
		assertEquals(PREFIX + "§cYou can't leash animals on Owner's plot.", told(stranger));
	}

	@Test
	void shearingIsBlocked() {
		assertTrue(cancelled(new PlayerShearEntityEvent(stranger)));
		assertEquals(PREFIX + "§cYou can't shear sheep on Owner's plot.", told(stranger));
	}

	@Test
	void enteringVehiclesIsBlocked() {
		assertTrue(cancelled(new VehicleEnterEvent(new Entity(EntityType.BOAT), stranger)));
		assertEquals(PREFIX + "§cYou can't ride boats on Owner's plot.", told(stranger));
	}

	@Test
	void infoCommandShowsNameAndVersion() {
		server.dispatchCommand(stranger, "panimals");
		assertTrue(stranger.messages.contains("§cPlugin: §bPlotzAnimals"));
		assertTrue(stranger.messages.contains("§cVersion: §bv1.0"));
		assertEquals("§7-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-", told(stranger));
	}

	@Test
	void reloadNeedsPermissionAndReadsEditedFiles() throws IOException {
		// The files are edited but not yet reloaded, so the stranger's refusal still uses the
		// default text and the pig is still protected.
		write("config.yml", "protected-animals:\n  Pig: false\n");
		write("lang.yml", "Custom-prefix: '&6[Farm] '\nconfiguration-reload: '%prefix%&aReloaded.'\n"
				+ "no-permissions: '%prefix%No.'\n");
		server.dispatchCommand(stranger, "panimals reload");
		assertEquals(PREFIX + "§cYou don't have permission to do that.", told(stranger));
		assertTrue(cancelled(new EntityDamageByEntityEvent(stranger, pig)));

		Player admin = join("Admin", 4);
		admin.permissions.add("panimals.reload");
		server.dispatchCommand(admin, "panimals reload");
		// After the reload, the new prefix replaces %prefix% and &-codes become §-codes, for
		// example '&6[Farm] ' becomes "§6[Farm] ".
		assertEquals("§6[Farm] §aReloaded.", told(admin));
		// The reloaded config sets Pig to false, so the same hit now passes.
		assertFalse(cancelled(new EntityDamageByEntityEvent(stranger, pig)));
	}

	// Writes config.yml and has the owner, an op, reload it.
	void reload(String config) throws IOException {
		write("config.yml", config);
		// The owner has no panimals.reload entry, so this reload depends on the command accepting
		// ops.
		owner.setOp(true);
		server.dispatchCommand(owner, "panimals reload");
	}

	@Test
	void ownerAllowedAndOffPlotPlayersAreNeverStopped() {
		for (Player player : new Player[] { owner, allowed, outsider }) {
			assertFalse(cancelled(new EntityDamageByEntityEvent(player, pig)));
			assertFalse(cancelled(new PlayerLeashEntityEvent(player)));
			// Null here means the player was sent no message at all.
			assertEquals(null, told(player));
		}
	}

	@Test
	void keysSetFalseOrMissingLetActionsThrough() throws IOException {
		// Pig is set to false and Cow is missing; both hits must pass and send nothing.
		reload("protected-animals:\n  Pig: false\n");
		assertFalse(cancelled(new EntityDamageByEntityEvent(stranger, pig)));
		assertFalse(cancelled(new EntityDamageByEntityEvent(stranger, new Entity(EntityType.COW))));
		assertEquals(null, told(stranger));
	}
}
