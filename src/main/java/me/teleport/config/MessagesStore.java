/*
 * Preserves user edits to messages.yml across a rewrite of the bundled default. readConfigValues
 * flattens each stored key of the current file into the static values map, descending through
 * sections. saveMessages overwrites the file from the resource and writes the stored values back.
 * restoreValues puts stored values back under one key and recurses into subsections. Because the
 * map is static and shared, restoreValues has nothing to write until readConfigValues has run.
 */
package me.teleport.config;

import java.util.HashMap;

import me.teleport.main.Main;
import me.teleportplus.core.yaml.ConfigLoader;
import me.teleportplus.core.yaml.YamlConfig;

import org.bukkit.configuration.file.FileConfiguration;

public class MessagesStore {
	/**
	 * Flattened dotted key to message value; cleared and filled anew by each
	 * readConfigValues.
	 */
	static HashMap<String,Object> values = new HashMap<>();
	
	public static YamlConfig getConfig() {
		ConfigLoader manager = new ConfigLoader(Main.getInstance());
		return manager.load("messages.yml");
	}
	
	public static void readConfigValues() {
		ConfigLoader manager = new ConfigLoader(Main.getInstance());
		YamlConfig config = manager.load("messages.yml");
		values.clear();
		for(String s : config.getKeys()) {
			// Nulls are skipped, as are keys that begin with # or with the plugin name followed by
			// _COMMENT_. Sections are expanded to their leaves.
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
		YamlConfig config = manager.load("messages.yml");
		if(config.getSection(s) == null) {
			return false;
		}else {
			return true;
		}
	}
	
	/**
	 * Child paths are rebuilt as parent path, dot, child name. For example, messages with child
	 * join becomes messages.join, which is the same key form that restoreValues and saveMessages
	 * later use.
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
		YamlConfig config = manager.load("messages.yml");
        if(config.getSection(key) != null) {
            for(String s : config.getSection(key).getKeys(false)) {
                // Child keys come back relative, so the parent path is prepended. The file is
                // saved before a nested section is restored and loaded again after it.
                s=key+"."+s;
                if(config.getSection(s) == null) config.set(s, values.get(s));
                else {
                    config.save();
                    restoreValues(s);
                    config = manager.load("messages.yml");
                }
            }
        }else {
            config.set(key, values.get(key));
        }
        config.save();
    }
	
	// Rewrites the default messages.yml and copies all previous non-null values back
	public static void saveMessages() {
		// The old values are captured first, because saveResource with true replaces the file on
		// disk.
		readConfigValues();
        Main.getInstance().saveResource("messages.yml", true);
		ConfigLoader manager = new ConfigLoader(Main.getInstance());
        YamlConfig config = manager.load("messages.yml","messages.yml");
        if(!values.isEmpty()) {
		    for(String key : values.keySet()) {
                // Any non-null stored key is written back, even when the new default lacks it, so
                // messages removed from the default reappear in the file.
                if(values.get(key)!=null) {
                    config.set(key,values.get(key));
                }
            }
        } 
        config.save();
	}

			
}
