// Stand-in for the Paper API's BukkitRunnable (not the real thing).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	private BukkitTask task;

	public synchronized BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
		return task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
	}

	public synchronized boolean isCancelled() {
		// Unscheduled, this and cancel throw NullPointerException, not Bukkit's
		// IllegalStateException.
		return task.isCancelled();
	}

	public synchronized void cancel() {
		task.cancel();
	}
}
