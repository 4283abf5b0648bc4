// Stand-in for the Paper API's JavaPlugin (not the real thing): built by the stand-in server from the
// plugin.yml it is loading.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.generator.ChunkGenerator;

import standin.Server;

public abstract class JavaPlugin {

	private final String name = (String) Server.loading.get("name");
	private final File dataFolder = new File(Server.get().folder, "plugins" + File.separator + name);
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public JavaPlugin() {
		Object described = Server.loading.get("commands");
		if (described instanceof Map) {
			for (Object command : ((Map<?, ?>) described).keySet()) {
				commands.put(command.toString().toLowerCase(), new PluginCommand());
			}
		}
	}

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final String getName() {
		return name;
	}

	public final File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public void saveResource(String resourcePath, boolean replace) {
		File out = new File(dataFolder, resourcePath);
		// Returns silently when the file exists; Bukkit logs a warning instead.
		if (out.exists() && !replace) { return; }
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
			if (in == null) {
				throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
			}
			out.getParentFile().mkdirs();
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) {
		return null;
	}

	public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
		for (JavaPlugin plugin : Server.get().plugins) {
			if (plugin.getClass().getClassLoader() == clazz.getClassLoader()) { return plugin; }
		}
		throw new IllegalArgumentException(clazz + " is not provided by a plugin");
	}
}
