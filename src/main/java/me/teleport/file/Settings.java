package me.teleport.file;

import me.teleport.main.Main;
import me.teleport.utility.MyConfig;
import me.teleport.utility.MyConfigManager;

public class Settings {
	
	static MyConfig config;
	static MyConfigManager manager;
	static int timeout = 120;
	static boolean JSON = false;
	static int delay = 5;
	static boolean Warp = false;
	static boolean particle = false;
	static boolean Title = false;
	
	/**
	 * A config key overrides the built-in default only when it is present. The resulting values
	 * are then written back, so missing keys appear in config.yml with their defaults.
	 */
	public static void saveSettingRsc(){
		if(Main.get().getConfig().get("request-timeout") != null){
			timeout = Main.get().getConfig().getInt("request-timeout");
		}
		if(Main.get().getConfig().get("teleport-delay") != null){
			delay =  Main.get().getConfig().getInt("teleport-delay");
		}
		if(Main.get().getConfig().get("teleport-particle") != null){
			particle =  Main.get().getConfig().getBoolean("teleport-particle");
		}
		if(Main.get().getConfig().get("request-json") != null){
			JSON =  Main.get().getConfig().getBoolean("request-json");
		}
		if(Main.get().getConfig().get("disable-warp") != null){
			// The key is named "disable-warp", so true means warps are turned off, not on.
			Warp =  Main.get().getConfig().getBoolean("disable-warp");
		}
		if(Main.get().getConfig().get("disable-titletext") != null){
			Title =  Main.get().getConfig().getBoolean("disable-titletext");
		}
		saveSettingFile();
	}
	
		private static void saveSettingFile(){
		// copyDefaults is set before and after the writes. The explicit set calls are what
		// actually store the current values.
		Main.get().getConfig().options().copyDefaults(true);
        Main.get().getConfig().set("request-timeout", timeout);
        Main.get().getConfig().set("teleport-delay", delay);
        Main.get().getConfig().set("teleport-particle", particle);
        Main.get().getConfig().set("request-json", JSON);
        Main.get().getConfig().set("disable-warp", Warp);
        Main.get().getConfig().set("disable-titletext", Title);
        Main.get().getConfig().options().copyDefaults(true);
        Main.get().saveConfig();
		}

}
