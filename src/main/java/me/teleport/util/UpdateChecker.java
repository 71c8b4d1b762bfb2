/*
 * Reads a plain-text page to find the newest plugin version and can download that version's jar
 * into the server's update folder. checkUpdate must run first: it fills version and download,
 * which isUpdateAvailable and downloadUpdate then read. A failed read sets version to null, so no
 * update is reported.
 */
package me.teleport.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.plugin.Plugin;

public class UpdateChecker {

	private final Plugin plugin;
	private final String address;
	/**
	 * Null before checkUpdate runs, after a failed read, and when the page is empty.
	 */
	private String version;
	private String download;

	public UpdateChecker(Plugin plugin, String address) {
		this.plugin = plugin;
		this.address = address;
	}

	// The page's first line is the newest version, its second the address of that version's jar.
	public void checkUpdate() {
		try (BufferedReader page = new BufferedReader(new InputStreamReader(new URL(address).openStream(), StandardCharsets.UTF_8))) {
			version = page.readLine();
			download = page.readLine();
		} catch (IOException e) {
			version = null;
			plugin.getLogger().warning("Could not check for updates: " + e);
		}
	}

	public boolean isUpdateAvailable() {
		// Any difference from the running version counts, not only a higher one: a page line of
		// "0.9" against a running "1.0" reports an update. The trim means "2.0 " against "2.0"
		// does not.
		return version != null && !version.trim().equals(plugin.getDescription().getVersion());
	}

	// The server installs the jars in its plugins/update folder at its next start.
	public void downloadUpdate() {
		// The data folder's parent is the plugins folder, so the jar is written to plugins/update
		// under the plugin's name.
		File folder = new File(plugin.getDataFolder().getParentFile(), "update");
		folder.mkdirs();
		try (InputStream jar = new URL(download.trim()).openStream()) {
			// REPLACE_EXISTING lets a later download overwrite an earlier one in the same folder.
			Files.copy(jar, new File(folder, plugin.getName() + ".jar").toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			plugin.getLogger().warning("Could not download the update: " + e);
		}
	}
}
