/*
 * Async loop that clears the PvP lists and broadcasts a notice, then sleeps, first until the
 * configured time and afterwards one day at a time, until onDisable clears status.
 */
package eu.valrezo.pvptimeout;

import org.bukkit.scheduler.BukkitRunnable;

public class ResetTask extends BukkitRunnable
{

    private final PVPTimeout plugin;
    private long initTime;
    volatile boolean status;
    
    public ResetTask(PVPTimeout plugin, long _timetogo)
    {
        this.plugin = plugin;
        this.initTime = _timetogo;
        // A wait under one second falls back to a full day.
        if(initTime < 1000)
        	initTime = 86400000;
        status = true;
    }
    
    public void run()
    {
    	while(status)
    	{
    		try {
				PVPTimeout.reset();
				plugin.getServer().broadcast(PVPTimeout.broadcastTimeoutDone, "valrezo.pvptimeout.broadcast");
				Thread.sleep(initTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    		initTime = 86400000;
    	}
    	cancel();
    }
    
}
