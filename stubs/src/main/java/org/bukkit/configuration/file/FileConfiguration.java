// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration
{
	private final Map<String, Object> values;

	public FileConfiguration(Map<String, Object> values)
	{
		this.values = values;
	}

	/**
	 * Only top-level keys are found, while Bukkit also resolves dotted paths.
	 */
	public int getInt(String key)
	{
		return values.get(key) instanceof Number number ? number.intValue() : 0;
	}

	public String getString(String key)
	{
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}
}
