// Stand-in for the Paper API's BukkitScheduler (not the real thing): tick-driven, delays and periods
// in ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final Map<Integer, BukkitTask> tasks = new LinkedHashMap<>();
	private int nextId = 1;
	private long currentTick;

	public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		BukkitTask scheduled = new BukkitTask(nextId++, task, currentTick + Math.max(1, delay), period);
		tasks.put(scheduled.getTaskId(), scheduled);
		return scheduled;
	}

	public BukkitTask runTask(JavaPlugin plugin, Runnable task) {
		return runTaskTimer(plugin, task, 0, -1);
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return runTaskTimer(plugin, task, delay, -1).getTaskId();
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		return runTaskTimer(plugin, task, delay, period).getTaskId();
	}

	public void cancelTask(int taskId) {
		BukkitTask task = tasks.get(taskId);
		if (task != null) {
			task.cancel();
		}
	}

	/** The stand-in server's clock: runs every task that is due on the next tick. */
	public void tick() {
		currentTick++;
		for (BukkitTask task : new ArrayList<>(tasks.values())) {
			if (task.isCancelled() || task.nextTick != currentTick) { continue; }
			// A period of 0 runs the task once in this stub; Bukkit treats 0 as 1 and repeats
			// every tick.
			if (task.period > 0) {
				task.nextTick += task.period;
			} else {
				task.cancel();
			}
			try {
				task.task.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		tasks.values().removeIf(BukkitTask::isCancelled);
	}
}
