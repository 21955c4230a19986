// Stand-in for the Bukkit API, which Maven Central does not serve: only what the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	private long wait, period;
	private boolean cancelled;

	/** Runs at the next tick when delay is 0, after delay ticks otherwise, then every period ticks. */
	public void runTaskTimer(final JavaPlugin plugin, final long delay, final long period) {
		this.wait = Math.max(delay, 1);
		this.period = period;
		plugin.getServer().schedule(this);
	}

	public void cancel() {
		cancelled = true;
	}

	/** Called by the server each tick; false once the task is cancelled. */
	public boolean tick() {
		if (!cancelled && --wait <= 0) {
			run();
			wait = period;
		}
		return !cancelled;
	}
}
