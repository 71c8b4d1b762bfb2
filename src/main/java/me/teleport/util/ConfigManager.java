/*
 * Reads the data folder's settings.yml from disk afresh on every call, with no caching, so callers
 * always see the file's current contents.
 */
package me.teleport.util;

import java.io.File;

import me.teleport.main.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

	public static FileConfiguration getSettings() {
		return YamlConfiguration.loadConfiguration(new File(Main.getInstance().getDataFolder(), "settings.yml"));
	}
}
