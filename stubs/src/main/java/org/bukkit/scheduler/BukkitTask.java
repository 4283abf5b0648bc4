// Stand-in for the Paper API's BukkitTask (not the real thing): one task of the tick-driven scheduler.
package org.bukkit.scheduler;

public class BukkitTask {

	private final int taskId;
	final Runnable task;
	long nextTick;
	final long period;
	private boolean cancelled;

	BukkitTask(int taskId, Runnable task, long nextTick, long period) {
		this.taskId = taskId;
		this.task = task;
		this.nextTick = nextTick;
		this.period = period;
	}

	public int getTaskId() {
		return taskId;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		cancelled = true;
	}
}
