/*
 * Wraps one YAML file. The file is parsed once, in the constructor. Reads and writes then act on
 * that in-memory copy, and nothing reaches the disk until save is called.
 */
package me.teleportplus.core.yaml;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class YamlConfig {

	private final File file;
	private final YamlConfiguration config;

	public YamlConfig(File file) {
		this.file = file;
		this.config = YamlConfiguration.loadConfiguration(file);
	}

	public Set<String> getKeys() {
		// Only top-level keys; nested paths are not listed.
		return config.getKeys(false);
	}

	public Object get(String path) {
		return config.get(path);
	}

	// Null when the path holds no section.
	public ConfigurationSection getSection(String path) {
		return config.getConfigurationSection(path);
	}

	public void set(String path, Object value) {
		config.set(path, value);
	}

	public void save() {
		try {
			// A failed write is printed and not rethrown, so the in-memory values stay as set.
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
