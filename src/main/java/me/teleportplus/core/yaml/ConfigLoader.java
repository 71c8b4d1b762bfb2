package me.teleportplus.core.yaml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.plugin.java.JavaPlugin;

public class ConfigLoader {

	private final JavaPlugin plugin;

	public ConfigLoader(JavaPlugin plugin) {
		this.plugin = plugin;
	}

	// A missing file gives an empty config.
	public YamlConfig load(String file) {
		return new YamlConfig(new File(plugin.getDataFolder(), file));
	}

	// Writes the bundled resource as the file first when the file is missing.
	public YamlConfig load(String file, String resource) {
		File target = new File(plugin.getDataFolder(), file);
		if (!target.exists()) {
			// Creates the data folder and any subfolders named in file, because Files.copy needs
			// the parent folder to exist.
			target.getParentFile().mkdirs();
			try (InputStream in = plugin.getResource(resource)) {
				Files.copy(in, target.toPath());
			} catch (IOException e) {
				// A failed copy is only printed; the file is still loaded, and a file that is
				// missing gives an empty config.
				e.printStackTrace();
			}
		}
		return load(file);
	}
}
