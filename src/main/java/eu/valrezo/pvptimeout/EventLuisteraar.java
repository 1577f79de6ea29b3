/*
 * Blocks and counts player-versus-player damage using state shared through static fields of
 * PVPTimeout. A hit is cancelled when the victim's or the attacker's UUID string is in the
 * blacklist. Each lethal hit adds one to the attacker's count in countlist, unless the attacker
 * has the override permission. When the count reaches maxCount, the attacker is blacklisted.
 */
package eu.valrezo.pvptimeout;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EventLuisteraar implements Listener
{

	@EventHandler
	public void onPvp(EntityDamageByEntityEvent e)
	{
		// Both entity types are checked as PLAYER, so the casts below always succeed.
		if(e.getEntityType() == EntityType.PLAYER && e.getDamager().getType() == EntityType.PLAYER)
		{
			Player entity = (Player)e.getEntity();
			Player damager = (Player)e.getDamager();
			
			if(PVPTimeout.blacklist.contains(entity.getUniqueId().toString()))
			{
				e.setCancelled(true);
				damager.sendMessage(PVPTimeout.entityTimeout.replace("%PLAYER%", entity.getName()).replace("%player%", entity.getName()));
			}
			if(PVPTimeout.blacklist.contains(damager.getUniqueId().toString()))
			{
				e.setCancelled(true);
				damager.sendMessage(PVPTimeout.damagerTimeout.replace("%PLAYER%", damager.getName()).replace("%player%", damager.getName()));
			}
			// A hit counts as a kill when its final damage is at least the victim's health. For
			// example, 5.0 damage against 4.0 health counts.
			if(e.getFinalDamage() >= entity.getHealth() && !damager.hasPermission("valrezo.pvptimeout.override"))
			{
				int count = 1;
				if(PVPTimeout.countlist.containsKey(damager.getUniqueId().toString()))
				{
					count = PVPTimeout.countlist.get(damager.getUniqueId().toString())+1;
				}
				PVPTimeout.countlist.put(damager.getUniqueId().toString(), count);
				// With maxCount 3, the third counted kill gives count 3 and triggers the timeout.
				if(count >= PVPTimeout.maxCount)
				{
					System.out.println(damager);
					System.out.println(damager.getName());
					damager.sendMessage(PVPTimeout.damagerTimeout.replace("%PLAYER%", damager.getName()).replace("%player%", damager.getName()));
					// Both modes blacklist: mode 0 until the daily reset, mode 1 until TimeoutTask
					// clears the entries after "timeout" milliseconds.
					if(!PVPTimeout.blacklist.contains(damager.getUniqueId().toString()))
					{
						// The contains check above keeps a repeat trigger from adding a duplicate
						// entry or starting a second TimeoutTask.
						PVPTimeout.blacklist.add(damager.getUniqueId().toString());
						if(PVPTimeout.timemode == 1)
							new TimeoutTask(PVPTimeout.instance, PVPTimeout.timeout, damager.getName(), damager.getUniqueId().toString()).runTaskAsynchronously(PVPTimeout.instance);
					}
				}
			}
		}
	}
	
}
