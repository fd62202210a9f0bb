// Stand-in for the Bukkit API's BukkitScheduler: tasks that the server stand-in runs on its own thread, by tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private record Task(long dueTick, Runnable runnable) {
	}

	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;

	/** Runs the task once delay ticks have passed. */
	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(currentTick + delay, task));
	}

	/** Advances one tick and runs the tasks due by then, in the order they were scheduled. */
	public void tick() {
		currentTick++;
		List<Task> due = new ArrayList<>();
		for (Task task : tasks) {
			if (task.dueTick() <= currentTick) {
				due.add(task);
			}
		}
		tasks.removeAll(due);
		for (Task task : due) {
			task.runnable().run();
		}
	}
}
