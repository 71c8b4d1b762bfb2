package me.teleport;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server with the plugin from plugin.yml in a fresh folder before each test,
 * as the console does. ConfigStore and MessagesStore keep what they read at a start in static
 * maps, so each test class runs in a JVM of its own.
 */
abstract class PluginHarness {

	/**
	 * A new folder for every test, so files written by one test never reach the next.
	 */
	@TempDir
	File folder;
	Server server;

	@BeforeEach
	void start() {
		server = Server.start(folder, "1.12.2");
	}

	/**
	 * A path inside the plugin's data folder, e.g. data("Warps/shop.yml").
	 */
	File data(String name) {
		return new File(folder, "plugins/TeleportPlus/" + name);
	}

	// Replaces text in a file of the plugin's folder.
	void edit(String name, String from, String to) throws IOException {
		String text = new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8);
		// Fails the test when the text is not in the file, so an edit can never quietly do
		// nothing.
		assertTrue(text.contains(from), from);
		Files.write(data(name).toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	// Runs a command line for the player and returns what the player was shown meanwhile.
	List<String> type(Player player, String line) {
		// The result is a view of seen holding only the lines added during the command; read it
		// before anything else is shown.
		int before = player.seen.size();
		server.command(player, line);
		return player.seen.subList(before, player.seen.size());
	}

	static boolean saw(Player player, String text) {
		for (String line : player.seen) {
			// Substring match, so part of a line is enough.
			if (line.contains(text)) {
				return true;
			}
		}
		return false;
	}

	static String at(Player player) {
		Location l = player.getLocation();
		// Coordinates only, e.g. "10.0 64.0 10.0"; yaw and pitch are left out.
		return l.getX() + " " + l.getY() + " " + l.getZ();
	}
}
