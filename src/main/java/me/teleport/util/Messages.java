package me.teleport.util;

import java.io.File;

import me.teleport.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Messages {

	/**
	 * loadedFile starts null, so the first call always parses.
	 */
	private static File loadedFile;
	private static long loadedModified;
	private static long loadedLength;
	private static FileConfiguration messages;

	/**
	 * The text of key in the data folder's messages.yml, with "&" colour codes translated. The
	 * file is parsed again only when it is another file or has changed since the last read. A
	 * missing key gives the key itself.
	 */
	public static String get(String key) {
		File file = new File(Main.getInstance().getDataFolder(), "messages.yml");
		// Any change of path, modification time or size forces a reparse, so an edited file is
		// picked up without a reload.
		if (!file.equals(loadedFile) || file.lastModified() != loadedModified || file.length() != loadedLength) {
			messages = YamlConfiguration.loadConfiguration(file);
			loadedFile = file;
			loadedModified = file.lastModified();
			loadedLength = file.length();
		}
		String message = messages.getString(key);
		if (message == null) {
			return key;
		}
		return ChatColor.translateAlternateColorCodes('&', message);
	}
}
