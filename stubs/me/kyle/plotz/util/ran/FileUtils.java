// Stand-in for Plotz, the plot plug-in.
package me.kyle.plotz.util.ran;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.plugin.java.JavaPlugin;

public class FileUtils {

	// Copies the plug-in's bundled resource to the file, creating its folder.
	public static void copy(String resource, File target, JavaPlugin plugin) {
		target.getParentFile().mkdirs();
		try (InputStream in = plugin.getResource(resource)) {
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
