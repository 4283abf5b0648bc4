// The stand-in server, not a real Minecraft server: it loads plugins, creates world and
// world_the_end, ticks the scheduler, dispatches events and commands, and reads console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityToggleGlideEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private static Server current;
	/** The plugin.yml of the plugin being constructed; JavaPlugin's constructor reads it. */
	public static Map<?, ?> loading;

	public final File folder;
	private final PrintStream out;
	public final List<JavaPlugin> plugins = new ArrayList<>();
	public final Map<String, World> worlds = new LinkedHashMap<>();
	public final List<Player> players = new ArrayList<>();
	public final List<BossBar> bars = new ArrayList<>();
	public final BukkitScheduler scheduler = new BukkitScheduler();
	public final PluginManager pluginManager = new PluginManager();
	public final CommandSender console = new CommandSender() {

		@Override
		public void sendMessage(String message) {
			print(message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public Spigot spigot() {
			return new Spigot(this);
		}
	};

	private Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
	}

	public static Server get() {
		return current;
	}

	public static void print(String line) {
		current.out.println(line);
	}

	/** Starts in the current folder and reads console lines until "stop" or the end of input. */
	public static void main(String[] args) throws Exception {
		Server server = start(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.console(line);
		}
		server.stop();
	}

	/**
	 * Starts a fresh server in folder, in this JVM: loads the plugin on the class path and those in
	 * plugins/*.jar, calls onLoad and onEnable, then creates the worlds.
	 */
	public static Server start(File folder, PrintStream out) throws Exception {
		Server server = current = new Server(folder, out);
		ClassLoader own = Server.class.getClassLoader();
		for (URL description : Collections.list(own.getResources("plugin.yml"))) {
			server.load(description, own);
		}
		File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, own);
			server.load(loader.findResource("plugin.yml"), loader);
		}
		server.plugins.forEach(JavaPlugin::onLoad);
		for (JavaPlugin plugin : server.plugins) {
			print("Enabling " + plugin.getName());
			plugin.onEnable();
		}
		// Worlds are made after every onEnable, so listeners registered there see each
		// WorldLoadEvent; a Bukkit server by default enables plugins after its startup worlds
		// load.
		server.createWorld("world");
		server.createWorld("world_the_end");
		print("Done");
		return server;
	}

	private void load(URL description, ClassLoader loader) throws Exception {
		if (description == null) { return; }
		try (InputStream in = description.openStream()) {
			loading = new Yaml().load(in);
		}
		plugins.add((JavaPlugin) Class.forName((String) loading.get("main"), true, loader).getDeclaredConstructor().newInstance());
	}

	/** Generates chunks -5 to 4 on both axes, populates them, gives the End its dragon, fires WorldLoadEvent. */
	private void createWorld(String name) {
		World world = new World(name);
		worlds.put(name, world);
		world.setSpawnLocation(new Location(world, 0, 64, 0));
		ChunkGenerator generator = null;
		// Each plugin is asked in load order and the first non-null generator is kept; Bukkit asks
		// only the plugin that bukkit.yml names for the world.
		for (JavaPlugin plugin : plugins) {
			generator = generator == null ? plugin.getDefaultWorldGenerator(name, null) : generator;
		}
		if (generator != null) {
			Random random = new Random();
			ChunkGenerator.BiomeGrid biomes = new ChunkGenerator.BiomeGrid() {
			};
			for (int chunk = 0; chunk < 100; chunk++) {
				int cx = chunk / 10 - 5, cz = chunk % 10 - 5;
				ChunkGenerator.ChunkData data = generator.generateChunkData(world, random, cx, cz, biomes);
				for (int i = 0; i < 16 * 256 * 16; i++) {
					Material type = data.getType(i % 16, i / 256, i / 16 % 16);
					if (type != Material.AIR) {
						world.getBlockAt(cx * 16 + i % 16, i / 256, cz * 16 + i / 16 % 16).setType(type);
					}
				}
			}
			List<BlockPopulator> populators = generator.getDefaultPopulators(world);
			for (int chunk = 0; chunk < 100; chunk++) {
				for (BlockPopulator populator : populators) {
					populator.populate(world, random, new Chunk(world, chunk / 10 - 5, chunk % 10 - 5));
				}
			}
			Location spawn = generator.getFixedSpawnLocation(world, random);
			if (spawn != null) {
				world.setSpawnLocation(spawn);
			}
		}
		if (name.endsWith("_the_end")) {
			world.spawn(new Location(world, 0, 128, 0), EntityType.ENDER_DRAGON, SpawnReason.DEFAULT);
		}
		pluginManager.callEvent(new WorldLoadEvent(world));
	}

	/** Runs one console line; see the README for the lines it knows. */
	public void console(String line) {
		String[] args = line.trim().split("\\s+");
		World end = worlds.get("world_the_end");
		try {
			switch (args[0]) {
			case "join":
				World world = worlds.get(args[2]);
				Player player = new Player(args[1], args.length > 3 && args[3].equals("op"), world.getSpawnLocation());
				// No PlayerJoinEvent is fired, unlike a real server.
				players.add(player);
				world.entities.add(player);
				print(args[1] + " joined " + args[2]);
				break;
			case "crystal":
				end.spawn(new Location(end, Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3])),
						EntityType.ENDER_CRYSTAL, SpawnReason.DEFAULT);
				break;
			case "damage":
				damage(end, EntityType.valueOf(args[1].toUpperCase()), Double.parseDouble(args[2]));
				break;
			case "glide":
				fire(new EntityToggleGlideEvent(player(args[1])), line.trim());
				break;
			case "gateway":
				fire(new PlayerTeleportEvent(player(args[1]), PlayerTeleportEvent.TeleportCause.END_GATEWAY), line.trim());
				break;
			case "wait":
				for (int tick = Integer.parseInt(args[1]); tick > 0; tick--) {
					scheduler.tick();
				}
				break;
			case "list":
				end.getEntities().forEach(entity -> print(entity.toString()));
				bars.stream().filter(BossBar::isVisible).forEach(bar -> print(bar.toString()));
				break;
			case "as":
				dispatch(player(args[1]), line.trim().split("\\s+", 3)[2]);
				break;
			default:
				dispatch(console, line.trim());
			}
		} catch (RuntimeException e) {
			print("Could not run '" + line + "': " + e);
		}
	}

	private Player player(String name) {
		for (Player player : players) {
			if (player.getName().equals(name)) { return player; }
		}
		throw new IllegalArgumentException("No player named " + name);
	}

	private <E extends Event & Cancellable> void fire(E event, String line) {
		pluginManager.callEvent(event);
		print(line + (event.isCancelled() ? ": cancelled" : ": not cancelled"));
	}

	/**
	 * EntityDamageEvent first; if it stands, a living entity loses health and at 0 dies, and an end
	 * crystal is removed and explodes, breaking the solid blocks within 2 that the event leaves.
	 */
	private void damage(World world, EntityType type, double amount) {
		for (Entity entity : world.getEntities()) {
			if (entity.getType() != type || !entity.isValid() || entity.isInvulnerable()) { continue; }
			EntityDamageEvent event = new EntityDamageEvent(entity);
			pluginManager.callEvent(event);
			if (event.isCancelled()) {
				print("damage to " + entity + " cancelled");
			} else if (entity instanceof LivingEntity) {
				LivingEntity living = (LivingEntity) entity;
				living.setHealth(Math.max(0, living.getHealth() - amount));
				print(type + " damaged, health " + living.getHealth());
				if (living.getHealth() == 0) {
					pluginManager.callEvent(new EntityDeathEvent(living));
					living.remove();
				}
			} else if (entity instanceof EnderCrystal) {
				entity.remove();
				// Power 2 here, where a real server's end crystal explodes with power 6.
				world.createExplosion(entity, entity.getLocation(), 2, false, true);
			}
		}
	}

	private void dispatch(CommandSender sender, String line) {
		String[] args = line.split("\\s+");
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(args[0]);
			if (command != null) {
				command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
				return;
			}
		}
		sender.sendMessage("Unknown command: " + args[0]);
	}

	/** Disables the plugins. */
	public void stop() {
		// Plugins are disabled in load order; Bukkit disables them in reverse.
		for (JavaPlugin plugin : plugins) {
			print("Disabling " + plugin.getName());
			plugin.onDisable();
		}
		print("Stopped");
	}
}
