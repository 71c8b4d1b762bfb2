/*
 * Keeps user edits to config.yml when the file is replaced by the plugin's bundled default.
 * readConfigValues flattens every stored key of the current file into the static values map.
 * saveConfig then overwrites the file from the resource and copies the stored values back onto
 * keys the new file still has. restoreValues writes stored values back under one key, recursing
 * into nested sections. The values map is shared state, so restoreValues only has data after
 * readConfigValues has filled it.
 */
package me.teleport.config;

import java.util.HashMap;

import me.teleport.main.Main;
import me.teleportplus.core.yaml.ConfigLoader;
import me.teleportplus.core.yaml.YamlConfig;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigStore {
	/**
	 * Flattened dotted key to value, e.g. "a.b" -> 5. Cleared and filled anew by each
	 * readConfigValues.
	 */
	static HashMap<String,Object> values = new HashMap<>();
	
	public static YamlConfig getConfig() {
		ConfigLoader manager = new ConfigLoader(Main.getInstance());
		return manager.load("config.yml");
	}
	
	public static void readConfigValues() {
		ConfigLoader manager = new ConfigLoader(Main.getInstance());
		YamlConfig config = manager.load("config.yml");
		values.clear();
		for(String s : config.getKeys()) {
			// Null values and keys starting with # or with the plugin name plus _COMMENT_ are
			// skipped. Top-level leaves are stored as they are, and sections are walked down to
			// their leaves.
			if(config.get(s) != null && !s.startsWith("#") &&!s.startsWith(Main.getInstance().getDescription().getName()+"_COMMENT_")) {
				if(!isSection(s)) {
					values.put(s , config.get(s));
				}else {
					collectValues(config,s);
				}
			}
		}	
	}
	
	private static boolean isSection(String s) {
		ConfigLoader manager = new ConfigLoader(Main.getInstance());
		YamlConfig config = manager.load("config.yml");
		if(config.getSection(s) == null) {
			return false;
		}else {
			return true;
		}
	}
	
	/**
	 * Each child is given its full path, the section's current path plus a dot plus the child
	 * name, so section a with child b is stored as a.b. Nested sections recurse until leaves are
	 * reached.
	 */
	private static void collectValues(YamlConfig config , String key) {
		if(config.getSection(key) != null) {
			for(String s : config.getSection(key).getKeys(false)) {
				s=config.getSection(key).getCurrentPath()+"."+s;
				if(config.getSection(s) == null) {
					values.put(s, config.get(s));
				}else {
					collectValues(config,s);
				}
			}
		}else {
			values.put(key , config.get(key));
		}
	}
	private static void collectValues(FileConfiguration ori ,String key) {
		if(ori.getConfigurationSection(key) != null) {
			for(String s : ori.getConfigurationSection(key).getKeys(false)) {
				if(ori.getConfigurationSection(s) == null) {
					values.put(s, ori.get(s));
				}else {
					collectValues(ori,s);
				}
			}	

		}else {
			values.put(key, ori.get(key));
		}
	}
	
	public static void restoreValues(String key) {
        ConfigLoader manager = new ConfigLoader(Main.getInstance());
		YamlConfig config = manager.load("config.yml");
        if(config.getSection(key) != null) {
            for(String s : config.getSection(key).getKeys(false)) {
                // Child keys come back relative, so the parent path is prepended. The file is
                // saved before a nested section is restored and loaded again after it.
                s=key+"."+s;
                if(config.getSection(s) == null) config.set(s, values.get(s));
                else {
                    config.save();
                    restoreValues(s);
                    config = manager.load("config.yml");
                }
            }
        }else {
            config.set(key, values.get(key));
        }
        config.save();
    }
	
	// Rewrites the default config.yml and copies the previous values back for keys that still exist
	public static void saveConfig() {
		// This must run before saveResource overwrites the file, since the old values are read
		// from the file on disk.
		readConfigValues();
        Main.getInstance().saveResource("config.yml", true);
		ConfigLoader manager = new ConfigLoader(Main.getInstance());
        // Only keys that are present both in the old values and in the new default, with non-null
        // values, are copied. Keys dropped from the default are therefore lost, and new default
        // keys keep their default values.
        YamlConfig config = manager.load("config.yml","config.yml");
        if(!values.isEmpty()) {
		    for(String key : values.keySet()) {
                if(values.get(key)!=null && config.get(key) != null) {
                    config.set(key,values.get(key));
                }
            }
        } 
        config.save();
	}

			
}
