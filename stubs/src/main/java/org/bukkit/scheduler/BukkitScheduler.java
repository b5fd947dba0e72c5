// Stand-in of the server API (not the real one): tasks run by the stand-in server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long tick;

	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		tasks.put(task, tick + delay);
	}

	/** Stand-in only: one tick, running each task whose delay has passed; false when no task is left. */
	public boolean tick() {
		tick++;
		List<Runnable> due = new ArrayList<>();
		tasks.forEach((task, at) -> {
			if (at <= tick)
				due.add(task);
		});
		for (Runnable task : due) {
			tasks.remove(task);
			task.run();
		}
		return !tasks.isEmpty();
	}
}
