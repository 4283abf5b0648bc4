package nezu.anvils.yml;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YamlConfiguration loaded from the given file when it is built.
 */
public class Config extends YamlConfiguration {

	public Config(File file) {
		try {
			load(file);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

}
