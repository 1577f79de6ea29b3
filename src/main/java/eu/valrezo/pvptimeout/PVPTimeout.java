/*
 * Bukkit plugin entry point that loads the config into static fields, registers the damage
 * listener and, in daily mode, starts the reset task. Its static blacklist and kill-count map are
 * read and changed by the listener and by both background tasks on other threads, hence the
 * concurrent collections. reset swaps in fresh collections, while remove drops one player's
 * entries.
 */
package eu.valrezo.pvptimeout;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.plugin.java.JavaPlugin;

public class PVPTimeout extends JavaPlugin
{

	/**
	 * Kill counts keyed by player UUID string; volatile because reset replaces the whole map from
	 * an async task.
	 */
	public static volatile ConcurrentHashMap<String, Integer> countlist = new ConcurrentHashMap<String, Integer>();
	/**
	 * UUID strings of players currently barred from PvP.
	 */
	public static volatile CopyOnWriteArrayList<String> blacklist = new CopyOnWriteArrayList<String>();
	
	public static String selfTimeoutDone;
	public static String otherTimeoutDone;
	public static String broadcastTimeoutDone;
	public static String entityTimeout;
	public static String damagerTimeout;
	
	public static int maxCount;
	public static int timemode;
	public static int timeHour;
	public static int timeMinute;
	public static int timeout;
	
	public static PVPTimeout instance;
	
	ResetTask resettask;
	
	/**
	 * Message strings have their '&' colour codes translated once here, so the listener and the
	 * tasks use them as they are.
	 */
	public void loadConfig()
	{
		maxCount = getConfig().getInt("treshold");
		timemode = getConfig().getInt("timemode");
		timeHour = getConfig().getInt("time-hour");
		timeMinute = getConfig().getInt("time-minute");
		timeout = getConfig().getInt("timeout");
		
		selfTimeoutDone = ChatColor.translateAlternateColorCodes('&', getConfig().getString("self-timeout-done-message"));
		otherTimeoutDone = ChatColor.translateAlternateColorCodes('&', getConfig().getString("other-timeout-done-message"));
		broadcastTimeoutDone = ChatColor.translateAlternateColorCodes('&', getConfig().getString("broadcast-timeout-done-message"));
		entityTimeout = ChatColor.translateAlternateColorCodes('&', getConfig().getString("warning-other-blacklisted"));
		damagerTimeout = ChatColor.translateAlternateColorCodes('&', getConfig().getString("warning-self-blacklisted"));
	}
	
    public void onEnable()
    {
    	saveDefaultConfig();
    	
    	loadConfig();
    	
    	// The listener and TimeoutTask reach the plugin and scheduler through this static field.
    	instance = this;
    	// Daily mode: schedule the first reset at the configured time of day
    	if(timemode == 0 && resettask == null)
    	{
    	    long currenttime = Calendar.getInstance().getTimeInMillis();
    	    Calendar sched = Calendar.getInstance();
    	    sched.set(Calendar.HOUR_OF_DAY, this.getConfig().getInt("time-hour"));
    	    sched.set(Calendar.MINUTE, this.getConfig().getInt("time-minute"));
    	    long endtime = sched.getTimeInMillis();
    	    // If the configured time has already passed today, the reset moves to tomorrow: at
    	    // 14:00 with a 03:00 setting, 86400000 ms (one day) is added, leaving 13 hours to go.
    	    if(currenttime >= endtime) endtime += 86400000;

    	    long timetogo = endtime - currenttime;

    	    resettask = new ResetTask(this, timetogo);
    	    resettask.runTaskAsynchronously(this);
    	}
    	
    	getServer().getPluginManager().registerEvents(new EventLuisteraar(), this);
    }
    
    public void onDisable()
    {
    	// Clearing status lets ResetTask's loop exit after its current sleep.
    	if(resettask != null)
    		resettask.status = false;
    }
    
    public static void reset()
    {
    	blacklist = new CopyOnWriteArrayList<String>();
		countlist = new ConcurrentHashMap<String, Integer>();
    }
    
    public static void remove(String uuid)
    {
    	countlist.remove(uuid);
    	blacklist.remove(uuid);
    }
	
}
