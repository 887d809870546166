// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.util.Map;

public abstract class FileConfiguration {

	// The loaded document; sections are nested maps.
	protected Map<?, ?> root;

	// Follows a dotted path such as "breed-animals.Pig" through the sections.
	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	// A missing or non-boolean value reads false.
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	// A missing value reads null.
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
}
