/*
 * Reads the request timeout, teleport delay, particle, JSON request, warp and title-text options
 * from the plugin config into static fields, then writes them all back so the file lists every
 * key.
 */
package me.teleport.file;

import me.teleport.main.Main;
import me.teleportplus.core.yaml.YamlConfig;
import me.teleportplus.core.yaml.ConfigLoader;

public class Settings {
	
	static YamlConfig config;
	static ConfigLoader manager;
	/**
	 * Built-in defaults, kept whenever a key is absent from the config.
	 */
	static int timeout = 120;
	static boolean JSON = false;
	static int delay = 5;
	static boolean warpDisabled = false;
	static boolean particle = false;
	static boolean titleDisabled = false;
	
	/**
	 * Only keys that exist override the defaults; saveSettingFile then writes every field back, so
	 * a config without teleport-delay ends up with teleport-delay: 5.
	 */
	public static void saveSettingRsc(){
		if(Main.getInstance().getConfig().get("request-timeout") != null){
			timeout = Main.getInstance().getConfig().getInt("request-timeout");
		}
		if(Main.getInstance().getConfig().get("teleport-delay") != null){
			delay =  Main.getInstance().getConfig().getInt("teleport-delay");
		}
		if(Main.getInstance().getConfig().get("teleport-particle") != null){
			particle =  Main.getInstance().getConfig().getBoolean("teleport-particle");
		}
		if(Main.getInstance().getConfig().get("request-json") != null){
			JSON =  Main.getInstance().getConfig().getBoolean("request-json");
		}
		if(Main.getInstance().getConfig().get("disable-warp") != null){
			warpDisabled =  Main.getInstance().getConfig().getBoolean("disable-warp");
		}
		if(Main.getInstance().getConfig().get("disable-titletext") != null){
			titleDisabled =  Main.getInstance().getConfig().getBoolean("disable-titletext");
		}
		saveSettingFile();
	}
	
		private static void saveSettingFile(){
		Main.getInstance().getConfig().options().copyDefaults(true);
        Main.getInstance().getConfig().set("request-timeout", timeout);
        Main.getInstance().getConfig().set("teleport-delay", delay);
        Main.getInstance().getConfig().set("teleport-particle", particle);
        Main.getInstance().getConfig().set("request-json", JSON);
        Main.getInstance().getConfig().set("disable-warp", warpDisabled);
        Main.getInstance().getConfig().set("disable-titletext", titleDisabled);
        Main.getInstance().getConfig().options().copyDefaults(true);
        Main.getInstance().saveConfig();
		}

}
