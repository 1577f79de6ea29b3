// Stand-in for the Bukkit server API: a console server that loads the plug-in named in plugin.yml
// and takes typed actions, one a line.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private final Map<String, Player> players = new ConcurrentHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	public final JavaPlugin plugin;

	public Server(File pluginsFolder) throws Exception
	{
		Map<String, String> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop"))
		{
			try
			{
				server.act(line);
			}
			catch (Exception e)
			{
				System.out.println(e);
			}
		}
		server.plugin.onDisable();
		System.exit(0);
	}

	public void act(String line) throws Exception
	{
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("join") && words.length > 1)
			players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
		else if (words[0].equals("quit") && words.length == 2)
			players.remove(words[1]);
		else if (words[0].equals("hit") && words.length == 4)
		{
			Entity victim = players.containsKey(words[2]) ? players.get(words[2]) : new Entity(EntityType.ZOMBIE);
			Entity damager = players.containsKey(words[1]) ? players.get(words[1]) : new Entity(EntityType.ZOMBIE);
			double damage = Double.parseDouble(words[3]);
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, victim, damage);
			// Every @EventHandler method runs in list order, ignoring priority and
			// ignoreCancelled, which Bukkit honours.
			for (Listener listener : listeners)
				for (Method method : listener.getClass().getMethods())
					if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
						method.invoke(listener, event);
			if (event.isCancelled())
				System.out.println("cancelled");
			else if ((victim.health -= damage) > 0)
				System.out.println(words[2] + " has " + victim.health + " health");
			else
			{
				// The victim is kept and reset to full health instead of dying, so the same name
				// can be hit again.
				victim.health = 20;
				System.out.println(words[2] + " died");
			}
		}
		else
			System.out.println("usage: join NAME [PERMISSION...] | quit NAME | hit DAMAGER VICTIM DAMAGE | stop");
	}

	public void broadcast(String message, String permission)
	{
		for (Player player : players.values())
			if (player.hasPermission(permission))
				player.sendMessage(message);
		System.out.println(message);
	}

	public Player getPlayer(String name)
	{
		return players.get(name);
	}

	public Server getPluginManager()
	{
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		// The plugin argument is ignored, while Bukkit ties the listener to that plugin.
		listeners.add(listener);
	}
}
