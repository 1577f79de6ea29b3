// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

public class Player extends Entity
{
	private final String name;
	private final List<String> permissions;

	public Player(String name, List<String> permissions)
	{
		super(EntityType.PLAYER);
		this.name = name;
		this.permissions = permissions;
	}

	public String getName()
	{
		return name;
	}

	public UUID getUniqueId()
	{
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	/**
	 * Only permissions named at join count, while Bukkit also applies permission defaults and
	 * operator status.
	 */
	public boolean hasPermission(String permission)
	{
		return permissions.contains(permission);
	}

	public void sendMessage(String message)
	{
		System.out.println("[" + name + "] " + message);
	}
}
