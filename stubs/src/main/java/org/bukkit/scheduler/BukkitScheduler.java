// Stand-in for the Bukkit API's BukkitScheduler: holds tasks until the stand-in server's next tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<>();

	/** Runs the task on the next tick; returns its id. */
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task) {
		tasks.add(task);
		return tasks.size();
	}

	public void runNextTick() {
		List<Runnable> due = new ArrayList<>(tasks);
		tasks.clear();
		due.forEach(Runnable::run);
	}
}
