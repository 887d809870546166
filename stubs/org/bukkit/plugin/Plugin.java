// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Declares only four of the many methods in Bukkit's Plugin interface.
 */
public interface Plugin {

	String getName();

	boolean isEnabled();

	PluginDescriptionFile getDescription();

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
