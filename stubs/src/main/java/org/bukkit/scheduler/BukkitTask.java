// Stand-in for the Bukkit server API (not the real server): a scheduled task.
package org.bukkit.scheduler;

public class BukkitTask {
	private boolean cancelled;

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
