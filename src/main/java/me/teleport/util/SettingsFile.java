package me.teleport.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class SettingsFile {

	/**
	 * Writes the bundled settings.yml when the data folder has none. With copyDefaults, keys that
	 * the bundled copy has and the file lacks are added; the values already there are kept.
	 */
	public SettingsFile(JavaPlugin plugin, boolean copyDefaults) throws IOException {
		File file = new File(plugin.getDataFolder(), "settings.yml");
		if (!file.exists()) {
			// false keeps saveResource from overwriting a file, though this branch runs only when
			// the file is missing.
			plugin.saveResource("settings.yml", false);
		} else if (copyDefaults) {
			FileConfiguration settings = YamlConfiguration.loadConfiguration(file);
			FileConfiguration defaults = YamlConfiguration.loadConfiguration(new InputStreamReader(plugin.getResource("settings.yml"), StandardCharsets.UTF_8));
			boolean added = false;
			// Top-level keys only, so a key missing inside a section that already exists is not
			// added.
			for (String key : defaults.getKeys(false)) {
				if (!settings.contains(key)) {
					settings.set(key, defaults.get(key));
					added = true;
				}
			}
			// Saved only when a key was added, so a file that is up to date is not rewritten.
			if (added) {
				settings.save(file);
			}
		}
	}
}
