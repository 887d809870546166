// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

// What a plug-in's plugin.yml says of it.
public class PluginDescriptionFile {

	private final Map<String, Object> yml;

	/**
	 * Checks nothing, unlike Bukkit, which rejects a plugin.yml lacking name, main or version;
	 * here a missing version reads "null".
	 */
	public PluginDescriptionFile(InputStream in) {
		yml = new Yaml().load(in);
	}

	public String getName() {
		return (String) yml.get("name");
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public String getMain() {
		return (String) yml.get("main");
	}

	public Map<?, ?> getCommands() {
		Map<?, ?> commands = (Map<?, ?>) yml.get("commands");
		return commands == null ? Collections.emptyMap() : commands;
	}
}
