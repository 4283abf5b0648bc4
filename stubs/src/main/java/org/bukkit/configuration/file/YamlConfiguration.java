// Stand-in for the Paper API's YamlConfiguration (not the real thing): read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	public void load(File file) throws IOException, InvalidConfigurationException {
		try (InputStream in = new FileInputStream(file)) {
			Object loaded = new Yaml().load(in);
			// A top level that is not a map gives an empty root here; Bukkit throws
			// InvalidConfigurationException.
			root = loaded instanceof Map ? (Map<?, ?>) loaded : new HashMap<>();
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
	}
}
