/*
 * Bootstraps the plugin and holds its global settings in static fields that other classes read
 * through the class or through getInstance(). onEnable runs a fixed sequence: it saves the config,
 * detects the server version, copies config values into the static fields, registers listeners,
 * command executors and the tab completer, saves messages, then loads the settings file and builds
 * the chat prefix from it. The update methods each build a fresh UpdateChecker and run checkUpdate
 * before asking for its result.
 */
package me.teleport.main;

import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;

import me.teleport.util.ConfigManager;
import me.teleport.util.SettingsFile;
import me.teleport.util.UpdateChecker;
import me.teleport.command.TeleportCommand;
import me.teleport.command.WarpTabCompleter;
import me.teleport.config.ConfigStore;
import me.teleport.config.MessagesStore;
import me.teleport.listener.DamageCancelListener;
import me.teleport.listener.MoveCancelListener;
import me.teleport.listener.PlayerListener;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Only the key "Version" is ever written, and only when a known version string matches;
	 * otherwise the map stays empty and a lookup returns null.
	 */
	public static HashMap<String, Integer> serverVersions = new HashMap<String, Integer>();
	private static Main instance;
	/**
	 * These initial values stay in effect for any key that loadSettings finds missing from the
	 * config.
	 */
	public static Integer requestTimeout = 0;
	public static Integer defaultDelay = 5;
	public static boolean requestJson = false;
	public static boolean particleEnabled = true;
	public static boolean warpDisabled = false;
	public static boolean titleEnabled = false;
	public static String prefix = "";

	public void onEnable() {

		// Must be set first, because loadSettings and the register methods below reach the plugin
		// through getInstance().
		instance = this;
		System.out.println("[!] Teleport+ Enabled !");
		ConfigStore.saveConfig();
		detectServerVersion();
		loadSettings();
		registerListeners();
		registerCommands();
		registerTabCompleters();
		MessagesStore.saveMessages();
		loadSettingsFile();
		// Runs after loadSettingsFile so the settings are loaded; '&' codes become colour codes
		// and a trailing space is appended, e.g. "&a[TP]" becomes a green "[TP] " ready to prepend
		// to messages.
		prefix = ChatColor.translateAlternateColorCodes('&', ConfigManager.getSettings().getString("Prefix-Chat"))+" ";


	}
	@Override
	public void onDisable() {
		System.out.println("[!] Teleport+ Disabled !");

	}
	public static final Main getInstance() {
		return instance;
	}
	public void registerCommands(){

		// Every command gets its own new TeleportCommand instance, so that class must tell the
		// commands apart by the command it receives.
		getInstance().getCommand("tp").setExecutor(new TeleportCommand());
		getInstance().getCommand("tphere").setExecutor(new TeleportCommand());
		getInstance().getCommand("tpa").setExecutor(new TeleportCommand());
		getInstance().getCommand("tpahere").setExecutor(new TeleportCommand());
		getInstance().getCommand("tpaccept").setExecutor(new TeleportCommand());
		getInstance().getCommand("tpdeny").setExecutor(new TeleportCommand());
		getInstance().getCommand("warp").setExecutor(new TeleportCommand());
		getInstance().getCommand("delwarp").setExecutor(new TeleportCommand());
		getInstance().getCommand("setwarp").setExecutor(new TeleportCommand());
		getInstance().getCommand("teleport").setExecutor(new TeleportCommand());
		getInstance().getCommand("tptoggle").setExecutor(new TeleportCommand());
		getInstance().getCommand("delspawn").setExecutor(new TeleportCommand());
		getInstance().getCommand("setspawn").setExecutor(new TeleportCommand());
		getInstance().getCommand("spawn").setExecutor(new TeleportCommand());
		getInstance().getCommand("home").setExecutor(new TeleportCommand());
		getInstance().getCommand("sethome").setExecutor(new TeleportCommand());
		getInstance().getCommand("delhome").setExecutor(new TeleportCommand());
	}
	public void registerTabCompleters(){
		// Only "teleport" gets tab completion; the other commands have no completer set here.
		getInstance().getCommand("teleport").setTabCompleter(new WarpTabCompleter());

	}
	public void registerListeners(){
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new MoveCancelListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new DamageCancelListener(), this);
	}
	// Stores the minor server version (7 to 12) under the key "Version"
	private static void detectServerVersion(){
		if(Bukkit.getVersion().contains("1.7")){
			serverVersions.put("Version", 7);
		}else if(Bukkit.getVersion().contains("1.8")){
			serverVersions.put("Version", 8);
		}else if(Bukkit.getVersion().contains("1.9")){
			serverVersions.put("Version", 9);
		}else if(Bukkit.getVersion().contains("1.10")){
			serverVersions.put("Version", 10);
		}else if(Bukkit.getVersion().contains("1.11")){
			serverVersions.put("Version", 11);
		}else if(Bukkit.getVersion().contains("1.12")){
			serverVersions.put("Version", 12);
		}
	}
	/**
	 * Re-reads config.yml from disk, then overwrites a field only when its key exists, so a
	 * missing key keeps whatever value the field already holds, which is not necessarily the
	 * initial one if this is called again.
	 */
	public static  void loadSettings(){
		getInstance().reloadConfig();
		if(getInstance().getConfig().get("request-timeout") != null){
			requestTimeout = getInstance().getConfig().getInt("request-timeout");
		}
		if(getInstance().getConfig().get("Delay.Default") != null){
			defaultDelay = getInstance().getConfig().getInt("Delay.Default");
		}
		if(getInstance().getConfig().get("Particle.Enable") != null){
			particleEnabled = getInstance().getConfig().getBoolean("Particle.Enable");
		}
		if(getInstance().getConfig().get("request-json") != null){
			requestJson = getInstance().getConfig().getBoolean("request-json");
		}
		if(getInstance().getConfig().get("disable-warp") != null){
			warpDisabled = getInstance().getConfig().getBoolean("disable-warp");
		}
		if(getInstance().getConfig().get("Title.Enable") != null){
			titleEnabled = getInstance().getConfig().getBoolean("Title.Enable");
		}
	}
	public void saveDefaultSettings(){
		// Passing true overwrites an existing settings.yml with the bundled copy, discarding any
		// edits.
		saveResource("settings.yml", true);
	}
	public void checkForUpdates(){
		UpdateChecker u = new UpdateChecker(this, "https://updates.example/Teleport+.html");
		u.checkUpdate();
		if (u.isUpdateAvailable()) {
			getLogger().log(Level.INFO, "Do /ac update to update plugin !");
		} else {
			getLogger().log(Level.INFO, "Plugin already at new version");
		}
	}
	public static boolean isUpdateAvailable(){
		// A new checker runs a fresh check on every call; nothing is cached between calls.
		UpdateChecker u = new UpdateChecker(getInstance(), "https://updates.example/Teleport+.html");
		u.checkUpdate();
		if(u.isUpdateAvailable()){
			return true;
		}
		return false;
	}
	public static void updatePlugin(){
		UpdateChecker u = new UpdateChecker(getInstance(), "https://updates.example/Teleport+.html");
		u.checkUpdate();
		if(u.isUpdateAvailable()){
			// Downloads only when the fresh check reports a newer version.
			u.downloadUpdate();
		}
	}
	public void loadSettingsFile(){
		try {
			// An IOException is printed and swallowed, so enabling continues even if the settings
			// file fails to load.
			new SettingsFile(this,true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
