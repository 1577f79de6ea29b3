/*
 * Async one-shot timer for mode 1 that sleeps for the configured timeout, then removes the
 * player's count and blacklist entry, broadcasts the release and tells the player if online.
 */
package eu.valrezo.pvptimeout;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class TimeoutTask extends BukkitRunnable
{

    private final PVPTimeout plugin;
    private long initTime;
    boolean status;
    private String name;
    private String uuid;
    
    public TimeoutTask(PVPTimeout plugin, long _timetogo, String name, String uuid)
    {
        this.plugin = plugin;
        this.initTime = _timetogo;
        this.name = name;
        this.uuid = uuid;
        status = true;
    }
    
    public void run()
    {
		try {
			// The sleep blocks this async worker thread, not the server thread; an interrupt still
			// falls through to the release.
			Thread.sleep(initTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		PVPTimeout.remove(uuid);
		plugin.getServer().broadcast(PVPTimeout.otherTimeoutDone.replace("%PLAYER%", name).replace("%player%", name), "valrezo.pvptimeout.broadcast.other");
		Player pl = plugin.getServer().getPlayer(name);
		if(pl != null)
			pl.sendMessage(PVPTimeout.selfTimeoutDone.replace("%PLAYER%", name).replace("%player%", name));
    	cancel();
    }
    
}
