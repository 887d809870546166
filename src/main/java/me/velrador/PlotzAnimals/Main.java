package me.velrador.PlotzAnimals;

import java.io.File;
import java.util.List;
import java.util.UUID;

import me.kyle.plotz.api.Plotz;
import me.kyle.plotz.obj.Plot;
import me.kyle.plotz.util.ran.FileUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.PlayerLeashEntityEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.event.vehicle.VehicleDestroyEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Single listener that enforces per-plot limits on entity actions. Every handler acts only when
 * the player stands on a plot and is neither its owner (matched by name) nor on its allowed list
 * (matched by UUID). A config value of true means the action is blocked.
 */
public class Main extends JavaPlugin implements Listener {

	/**
	 * Self reference, set in onEnable and cleared in onDisable. The reload command calls through
	 * it, so it must be set before any command runs.
	 */
	public Main pl;

	public FileConfiguration c; // Class work with config.
	public YamlConfiguration m; // Class work with messages.
	public File ms; // Class work with file of the messages.

	// Method executed on turn on.
	public void onEnable() {

		// Assigned first so that everything below can rely on it.
		pl = this;

		// Registering listener.
		getServer().getPluginManager().registerEvents(this, this);
		// Checking if Plotz is installed (server console).
		if (getServer().getPluginManager().getPlugin("Plotz") == null) {
			// Without Plotz, every handler would call into its API, so the plugin disables itself.
			Bukkit.getServer().getConsoleSender().sendMessage("§cInstall Plotz!");
			getServer().getPluginManager().disablePlugin(this);
		} else if (getServer().getPluginManager().getPlugin("Plotz").isEnabled()){
			getServer().getConsoleSender().sendMessage("§aPlotzAnimals loaded!");
		} else {
			Bukkit.getServer().getConsoleSender().sendMessage("§cEnable Plotz!");
			getServer().getPluginManager().disablePlugin(this);
		}

		// Default config settings.
		File config = new File(getDataFolder(), "config.yml");
		// An existing config.yml is left untouched, so admin edits survive restarts.
		if (!config.exists()) {
			saveDefaultConfig();
		}
		// Loading config.
		c = getConfig();

		// Default messages settings.
		ms = new File(getDataFolder(), "lang.yml");
		// The bundled lang.yml is copied only when absent, so edited messages are never
		// overwritten.
		if (!ms.exists()) {
			FileUtils.copy("lang.yml", ms, this);
		}
		// Loading messages.
		m = YamlConfiguration.loadConfiguration(ms);
	}

	public void onDisable() {

		this.pl = null;

	}

	// Handler of on right click event.
	@EventHandler
	public void onInteract(PlayerInteractEntityEvent evt) {

		// The plot is looked up from where the player stands, not where the clicked entity is.
		Entity ent = evt.getRightClicked();
		final Player player = evt.getPlayer();

		// UUID of user.
		UUID id = player.getUniqueId();

		// Player on plot or no.
		if (Plotz.isOnPlot(player)) {
			Plot plot = Plotz.getPlotByLocation(player);
			List<UUID> allow = plot.getAllowed();

			// Checking is player trusted.
			if (!plot.getOwnerName().equals(player.getName()) && !allow.contains(id)) {

				// Switching by the clicked entity type.
				switch (ent.getType()) {
					// Rotation of ItemFrame
					case ITEM_FRAME:
						// Item frames are blocked for any held item, not just when breeding.
						if (get("can_rotate_item_frame")) {
							evt.setCancelled(true);
							player.sendMessage(msg("can_rotate_item_frame", plot));
						}
						break;
					// Breeding Pig
					case PIG:
						// Only a right click while holding the breeding item is blocked. Other
						// clicks on the pig pass through.
						if (player.getItemInHand().getType() == Material.CARROT_ITEM
								&& get("breed-animals.Pig")) {
							evt.setCancelled(true);
							player.sendMessage(msg("breed-animals.Pig", plot));
						}
						break;
					// Breeding Sheep
					case SHEEP:
						if (player.getItemInHand().getType() == Material.WHEAT
								&& get("breed-animals.Sheep")) {
							evt.setCancelled(true);
							player.sendMessage(msg("breed-animals.Sheep", plot));
						}
						break;
					// Breeding Cow
					case COW:
						if (player.getItemInHand().getType() == Material.WHEAT
								&& get("breed-animals.Cow")) {
							evt.setCancelled(true);
							player.sendMessage(msg("breed-animals.Cow", plot));
						}
						break;
					// Breeding chicken
					case CHICKEN:
						if (player.getItemInHand().getType() == Material.SEEDS
								&& get("breed-animals.Chicken")) {
							evt.setCancelled(true);
							player.sendMessage(msg("breed-animals.Chicken", plot));
						}
						break;
					// Breeding wolf
					case WOLF:
						// Any edible item counts for wolves, not one specific food.
						if (player.getItemInHand().getType().isEdible()
							&& get("breed-animals.Wolf")) {
								evt.setCancelled(true);
								player.sendMessage(msg("breed-animals.Wolf", plot));
						}
						break;
					// Breeding Mushroom_cow
					case MUSHROOM_COW:
						if (player.getItemInHand().getType() == Material.WHEAT
							&& get("breed-animals.Mushroom_cow")) {
								evt.setCancelled(true);
								player.sendMessage(msg("breed-animals.Mushroom_cow", plot));
							}
						break;
					// Breeding ocelot
					case OCELOT:
						// Either raw or cooked fish counts for ocelots.
						if ((player.getItemInHand().getType() == Material.RAW_FISH
								|| player.getItemInHand().getType() == Material.COOKED_FISH)
										&& get("breed-animals.Ocelot")) {
							evt.setCancelled(true);
							player.sendMessage(msg("breed-animals.Ocelot", plot));
						}
						break;
					// Trading with villagers
					case VILLAGER:
						if (get("can_trade_with_villagers")) {
							evt.setCancelled(true);
							player.sendMessage(msg("can_trade_with_villagers", plot));
						}
						break;
					// Breeding rabbit
					case RABBIT:
						if (player.getItemInHand().getType() == Material.CARROT_ITEM
							&& get("breed-animals.Rabbit")) {
								evt.setCancelled(true);
								player.sendMessage(msg("breed-animals.Rabbit", plot));
							}
						break;
					default:
						break;
				}
			}
		}
	}

	// Handler of on right at entity click.
	@EventHandler
	public void onRightClick(PlayerInteractAtEntityEvent evt) {

		Entity ent = evt.getRightClicked();
		final Player player = evt.getPlayer();

		// UUID of user.
		UUID id = player.getUniqueId();

		// Armor stands are checked in this event rather than in onInteract.
		if (ent.getType() == EntityType.ARMOR_STAND) {
			if (Plotz.isOnPlot(player)) {

				// Getting plot by location.
				Plot plot = Plotz.getPlotByLocation(player);

				// Getting trusted list of the current plot.
				List<UUID> allow = plot.getAllowed();

				// Checking is player trusted.
				if (!allow.contains(id) && !plot.getOwnerName().equals(player.getName())) {

					if (get("protect_armor_stand")) {
						evt.setCancelled(true);
						player.sendMessage(msg("protect_armor_stand", plot));
					}
				}
			}
		}
	}

	// Handler of on entity damaging by entity
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent event) {

		// Only hits whose damager entity is itself a Player are filtered. For a projectile, the
		// damager is the projectile, so such hits fall through.
		Entity damager = event.getDamager();

		// If damager is Player.
		if (damager instanceof Player) {

			final Player p = (Player) damager;

			// UUID of user.
			UUID id = p.getUniqueId();

			// The plot comes from the attacker's position, so a target across a plot border is
			// judged by the attacker's plot.
			Entity ent = event.getEntity();

			// Player on plot or no.
			if (Plotz.isOnPlot(p)) {

				// Getting plot by location.
				final Plot plot = Plotz.getPlotByLocation(p);

				// Getting trusted list of the current plot.
				List<UUID> allow = plot.getAllowed();

				// Checking is player trusted.
				if (!allow.contains(id) && !plot.getOwnerName().equals(p.getName())) {

					// Switching by entity of a plot.
					switch (ent.getType()) {
					// Actions with item frame
					case ITEM_FRAME:
						if (get("protected-entities.Item_frame")) {
							event.setCancelled(true);
							p.sendMessage(msg("protected-entities.Item_frame", plot));
						}
						break;
					// Actions with armor stand
					case ARMOR_STAND:
						if (get("protected-entities.Armor_stand")) {
							event.setCancelled(true);
							p.sendMessage(msg("protected-entities.Armor_stand", plot));
						}
						break;
					// Actions with pig
					case PIG:
						if (get("protected-animals.Pig")) {
							event.setCancelled(true);
							p.sendMessage(msg("protected-animals.Pig", plot));
						}
						break;
					// Actions with sheep
					case SHEEP:
						if (get("protected-animals.Sheep")) {
							event.setCancelled(true);
							p.sendMessage(msg("protected-animals.Sheep", plot));
						}
						break;
					// Actions with cow
					case COW:
						if (get("protected-animals.Cow")) {
							event.setCancelled(true);
							p.sendMessage(msg("protected-animals.Cow", plot));
						}
						break;
					// Actions with chicken
					case CHICKEN:
						if (get("protected-animals.Chicken")) {
							event.setCancelled(true);
							p.sendMessage(msg("protected-animals.Chicken", plot));
						}
						break;
					// Actions with squid
					case SQUID:
						if (get("protected-animals.Squid")) {
							event.setCancelled(true);
							p.sendMessage(msg("protected-animals.Squid", plot));
						}
						break;
					// Actions with wolf
					case WOLF:
						if (get("protected-animals.Wolf")) {
							event.setCancelled(true);
							p.sendMessage(msg("protected-animals.Wolf", plot));
						}
						break;
					// Actions with mushroom_cow
					case MUSHROOM_COW:
						if (get("protected-animals.Mushroom_cow")) {
							event.setCancelled(true);
							p.sendMessage(msg("protected-animals.Mushroom_cow", plot));
						}
						break;
					// Actions with snowman (SnowGolem)
					case SNOWMAN:
						if (get("protected-animals.Snow_Golem")) {
							event.setCancelled(true);
							p.sendMessage(msg("protected-animals.Snow_Golem", plot));
						}
						break;
					// Actions with ocelot
					case OCELOT:
						if (get("protected-animals.Ocelot")) {
							event.setCancelled(true);
							p.sendMessage(msg("protected-animals.Ocelot", plot));
						}
						break;
					// Actions with IronGolem
					case IRON_GOLEM:
						if (get("protected-animals.Iron_Golem")) {
							event.setCancelled(true);
							p.sendMessage(msg("protected-animals.Iron_Golem", plot));
						}
						break;
					// Actions with horse
					case HORSE:
						if (get("protected-animals.Horse")) {
							event.setCancelled(true);
							p.sendMessage(msg("protected-animals.Horse", plot));
						}
						break;
					// Actions with rabbit
					case RABBIT:
						if (get("protected-animals.Rabbit")) {
							event.setCancelled(true);
							p.sendMessage(msg("protected-animals.Rabbit", plot));
						}
						break;
					// Actions with villager
					case VILLAGER:
						if (get("protected-animals.Villager")) {
							event.setCancelled(true);
							p.sendMessage(msg("protected-animals.Villager", plot));
						}
						break;
					default:
						break;
					}
				}
			}

		}
	}

	// Handler of HangingBreakByEntityEvent
	@EventHandler
	public void onBreak(HangingBreakByEntityEvent evt) {

		// Checking if entity which breaks a hanging entity is Player.
		if (evt.getRemover() instanceof Player) {

			// Only removals done directly by a Player are filtered. Other removers are ignored.
			final Player p = (Player) evt.getRemover();

			// UUID of player
			UUID id = p.getUniqueId();

			// Player on plot or no?
			if (Plotz.isOnPlot(p)) {

				// Getting plot by location.
				final Plot plot = Plotz.getPlotByLocation(p);

				// Getting trusted list of the current plot.
				List<UUID> allow = plot.getAllowed();

				// Checking is player trusted.
				if (!allow.contains(id) && !plot.getOwnerName().equals(p.getName())) {

					// Switching by the entity type.
					switch (evt.getEntity().getType()) {
					// Action with leashhitch
					case LEASH_HITCH:
						if (get("protected-entities.Leash_hitch")) {
							evt.setCancelled(true);
							p.sendMessage(msg("protected-entities.Leash_hitch", plot));
						}
						break;
					// Action with painting
					case PAINTING:
						if (get("protected-entities.Painting")) {
							evt.setCancelled(true);
							p.sendMessage(msg("protected-entities.Painting", plot));
						}
						break;
					default:
						break;
					}
				}
			}
		}
	}

	// Handler of VehicleDestroyEvent
	@EventHandler
	public void onDestroy(VehicleDestroyEvent evt) {

		// Checking is attacker Player.
		if (evt.getAttacker() instanceof Player) {

			// A vehicle destroyed without a player attacker is never blocked here.
			final Player p = (Player) evt.getAttacker();

			// UUID of player.
			UUID id = p.getUniqueId();

			// Player on plot or no?
			if (Plotz.isOnPlot(p)) {

				// Getting plot by location.
				final Plot plot = Plotz.getPlotByLocation(p);

				// Getting trusted list of the current plot.
				List<UUID> allow = plot.getAllowed();

				// Checking is player trusted.
				if (!allow.contains(id) && !plot.getOwnerName().equals(p.getName())) {

					// Switching by the vehicle type.
					switch (evt.getVehicle().getType()) {
					// If entity minecart with commandblock
					case MINECART_COMMAND:
						if (get("protected-entities.Minecart_with_commandblock")) {
							evt.setCancelled(true);
							p.sendMessage(msg("protected-entities.Minecart_with_commandblock", plot));
						}
						break;
					// If entity boat
					case BOAT:
						if (get("protected-entities.Boat")) {
							evt.setCancelled(true);
							p.sendMessage(msg("protected-entities.Boat", plot));
						}
						break;

					// If its minecart with spawner
					case MINECART_MOB_SPAWNER:
						if (get("protected-entities.Minecart_with_spawner")) {
							evt.setCancelled(true);
							p.sendMessage(msg("protected-entities.Minecart_with_spawner", plot));
						}
						break;
					// If its minecart with TNT
					case MINECART_TNT:
						if (get("protected-entities.Minecart_with_tnt")) {
							evt.setCancelled(true);
							p.sendMessage(msg("protected-entities.Minecart_with_tnt", plot));
						}
						break;
					// If its hopper minecart
					case MINECART_HOPPER:
						if (get("protected-entities.Minecart_with_hopper")) {
							evt.setCancelled(true);
							p.sendMessage(msg("protected-entities.Minecart_with_hopper", plot));
						}
						break;
					// If its chest minecart
					case MINECART_CHEST:
						if (get("protected-entities.Minecart_with_chest")) {
							evt.setCancelled(true);
							p.sendMessage(msg("protected-entities.Minecart_with_chest", plot));
						}
						break;

					// If its furnace minecart
					case MINECART_FURNACE:
						if (get("protected-entities.Minecart_with_furnace")) {
							evt.setCancelled(true);
							p.sendMessage(msg("protected-entities.Minecart_with_furnace", plot));
						}
						break;

					// If its simple minecart
					case MINECART:
						if (get("protected-entities.Minecart")) {
							evt.setCancelled(true);
							p.sendMessage(msg("protected-entities.Minecart", plot));
						}
						break;
					default:
						break;
					}
				}
			}
		}
	}

	// Handler of EntityTameEvent
	@EventHandler
	public void onTame(EntityTameEvent evt) {

		// The tamer is resolved to an online Player by name, and that player's position selects
		// the plot.
		final Player p = Bukkit.getPlayer(evt.getOwner().getName());

		// UUID of player.
		UUID id = p.getUniqueId();

		// Player on plot or no?
		if (Plotz.isOnPlot(p)) {

			// Getting plot by location.
			final Plot plot = Plotz.getPlotByLocation(p);

			// Getting trusted list of the current plot.
			List<UUID> allow = plot.getAllowed();

			// Checking is player trusted.
			if (!allow.contains(id) && !plot.getOwnerName().equals(p.getName())) {

				// Switching by entity type
				switch (evt.getEntityType()) {
				// Taming of wolf
				case WOLF:
					if (get("tame-animals.Wolf")) {
						evt.setCancelled(true);
						p.sendMessage(msg("tame-animals.Wolf", plot));
					}
					break;
				// Taming of ocelot
				case OCELOT:
					if (get("tame-animals.Ocelot")) {
						evt.setCancelled(true);
						p.sendMessage(msg("tame-animals.Ocelot", plot));
					}
					break;
				// Taming of horse
				case HORSE:
					if (get("tame-animals.Horse")) {
						evt.setCancelled(true);
						p.sendMessage(msg("tame-animals.Horse", plot));
					}
					break;
				default:
					break;
				}
			}
		}
	}

	// Handler of PlayerLeashEntity
	@EventHandler
	public void onLeash(PlayerLeashEntityEvent evt) {

		final Player p = evt.getPlayer();

		// UUID of player.
		UUID id = p.getUniqueId();
		// Player on plot or no?
		if (Plotz.isOnPlot(p)) {

			// Getting plot by location.
			Plot plot = Plotz.getPlotByLocation(p);

			// Getting trusted list of the current plot.
			List<UUID> allow = plot.getAllowed();

			// Checking is player trusted.
			if (!allow.contains(id) && !plot.getOwnerName().equals(p.getName())) {
				// Leashing is always blocked for untrusted players. No config key switches this
				// off.
				evt.setCancelled(true);
				p.sendMessage(msg("can_leash", plot));
			}
		}
	}

	@EventHandler
	public void onShear(PlayerShearEntityEvent evt) {

		final Player p = evt.getPlayer();

		// UUID of player
		UUID id = p.getUniqueId();

		// Player on plot or no?
		if (Plotz.isOnPlot(p)) {

			// Getting plot by location.
			Plot plot = Plotz.getPlotByLocation(p);

			// Getting trusted list of the current plot.
			List<UUID> allow = plot.getAllowed();

			// Checking is player trusted.
			if (!allow.contains(id) && !plot.getOwnerName().equals(p.getName())) {

				// Only the config flag decides. The sheared entity's type is not checked.
				if (get("can_shear_sheeps")) {
					p.sendMessage(msg("can_shear_sheeps", plot));
					evt.setCancelled(true);

				}
			}
		}
	}

	// Handler of VehicleEnterEvent
	@EventHandler
	public void onEnter(VehicleEnterEvent evt) {

		// Only players entering a vehicle are filtered. Mobs entering are ignored.
		if (evt.getEntered() instanceof Player) {

			final Player p = (Player) evt.getEntered();

			// UUID of player.
			UUID id = p.getUniqueId();

			// Player on plot or no?
			if (Plotz.isOnPlot(p)) {

				// Getting plot by location.
				Plot plot = Plotz.getPlotByLocation(p);

				// Getting trusted list of the current plot.
				List<UUID> allow = plot.getAllowed();

				// Checking is player trusted.
				if (!allow.contains(id) && !plot.getOwnerName().equals(p.getName())) {

					// select by entityType of vehicle.
					switch (evt.getVehicle().getType()) {
					// Boat.
					case BOAT:
						if (get("protected-vehicles.Boat")) {
							evt.setCancelled(true);
							p.sendMessage(msg("protected-vehicles.Boat", plot));
						}
						break;
					// Minecarts.
					case MINECART:
						if (get("protected-vehicles.Minecart")) {
							p.sendMessage(msg("protected-vehicles.Minecart", plot));
							evt.setCancelled(true);
						}
						break;
					// Pigs and horses are treated as vehicles here because they can be ridden.
					case PIG:
						if (get("protected-vehicles.Pig")) {
							p.sendMessage(msg("protected-vehicles.Pig", plot));
							evt.setCancelled(true);
						}
						break;
					case HORSE:
						if (get("protected-vehicles.Horse")) {
							evt.setCancelled(true);
							p.sendMessage(msg("protected-vehicles.Horse", plot));
						}
						break;
					default:
						break;
					}
				}
			}
		}
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		// With no arguments, any sender gets the info block. The reload branch below then does
		// nothing because it needs exactly one argument.
		if (command.getName().equalsIgnoreCase("panimals")) {
			// Help command, when command without any args
			if (args.length == 0) {
				sender.sendMessage("§7-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
				sender.sendMessage("");
				sender.sendMessage("§cPlugin: " + ChatColor.AQUA + "" + getName());
				sender.sendMessage("");
				sender.sendMessage("§cVersion: " + ChatColor.AQUA + "v" + getDescription().getVersion());
				sender.sendMessage("");
				sender.sendMessage("§cAuthor: " + ChatColor.AQUA + "ExampleDev");
				sender.sendMessage("");
				sender.sendMessage("§7-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
				return true;
			}

			// If sender is player
			if (sender instanceof Player) {
				// Reload is only handled for players. Console senders get no reload here.
				final Player p = (Player) sender;

				// if its command "/panimals reload"
				if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
					// if user has permissions or he is op
					if (p.hasPermission("panimals.reload") || p.isOp()) {
						// Reloading config and messages.
						pl.reloadConfig();
						// reloadConfig swaps in a new configuration object, so c must be fetched
						// again or it keeps the old values.
						c = getConfig();
						// lang.yml is re-read from the same file chosen in onEnable.
						m = YamlConfiguration.loadConfiguration(ms);
						p.sendMessage(msg("configuration-reload", null));
					} else {
						p.sendMessage(msg("no-permissions", null));
					}
					return true;
				}

			}
		}
		// Any other use returns false, so Bukkit sends the command's usage text.
		return false;
	}

	// Method which get msg.
	private String msg(String path, Plot plot) { // If plot == null, not replacing placeholders.

		// The path must exist in lang.yml. A null message throws at the first replaceAll below.
		String msg = m.getString(path); // Getting message.

		// "%prefix%" as custom prefix means the Plotz prefix is used.
		String prefix;
		// Custom-prefix must be present in lang.yml. A missing key makes equals throw.
		if (m.getString("Custom-prefix").equals("%prefix%")) {
			prefix = Plotz.getPrefix(); // Getting Plotz prefix.
		} else {
			prefix = m.getString("Custom-prefix"); // Get custom prefix from messages (lang.yml).
		}

		// replaceAll reads '$' and '\' in the replacement as group syntax, so such characters in
		// the prefix are not inserted literally.
		msg = msg.replaceAll("%prefix%", prefix); // Replacing placeholder %prefix to Plotz or custom prefix.

		// Replacing color codes.
		msg = ChatColor.translateAlternateColorCodes('&', msg);

		// Colour codes are translated before %owner% is filled in. Colour codes in the prefix are
		// therefore applied, but an owner name is inserted as-is.
		if (plot != null) { // If plot required.
			// Messages without a plot (e.g. configuration-reload) have no %owner% placeholder.
			msg = msg.replaceAll("%owner%", plot.getOwnerName()); // Replacing %owner%

		}

		return msg;
	}

	// Method which gets boolean from config file.
	private boolean get(String path) {
		// A missing or non-boolean key reads as false, which leaves the action allowed.
		return c.getBoolean(path);
	}
}
