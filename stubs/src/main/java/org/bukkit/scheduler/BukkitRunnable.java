// Stand-in for the Bukkit server API.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable
{
	public void runTaskAsynchronously(JavaPlugin plugin)
	{
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Does nothing here, while Bukkit stops the scheduled task.
	 */
	public void cancel()
	{
	}
}
