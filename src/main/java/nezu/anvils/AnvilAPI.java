package nezu.anvils;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Small helpers shared by the plugin's classes.
 */
public class AnvilAPI {

	/**
	 * Queues the runnable to run on the server thread on the next tick, for the plugin that holds
	 * this class.
	 */
	public static void sync(Runnable run) {
		Bukkit.getScheduler().runTask(JavaPlugin.getProvidingPlugin(AnvilAPI.class), run);
	}

}
