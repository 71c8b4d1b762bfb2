/*
 * Checks that a restart keeps what an admin edited. An edited delay stays. A key the bundled
 * config lacks is dropped, while the bundled keys remain. An extra message key is kept. The edited
 * prefix and message text show up in chat.
 */
package me.teleport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class StartTest extends PluginHarness {

	@Test
	void aRestartKeepsTheAdminsValues() throws IOException {
		for (String file : new String[] {"config.yml", "messages.yml", "settings.yml"}) {
			assertTrue(data(file).exists(), file);
		}
		// Delay.Removed is not in the bundled config, so after the restart it must be gone, while
		// Hostile Mob.Second still reads 10.
		edit("config.yml", "Default: 5", "Default: 3\n  Removed: 1");
		edit("messages.yml", "Player is not online !", "Nobody by that name !");
		edit("messages.yml", "message-nopermission:", "message-old: kept\nmessage-nopermission:");
		edit("settings.yml", "&6[TP+]&f", "&b[Home]");
		server.stop();
		server = Server.start(folder, "1.12.2");

		YamlConfiguration config = YamlConfiguration.loadConfiguration(data("config.yml"));
		assertEquals(3, config.getInt("Delay.Default"));
		assertFalse(config.contains("Delay.Removed"));
		assertEquals(10, config.getInt("Delay.Hostile Mob.Second"));
		YamlConfiguration messages = YamlConfiguration.loadConfiguration(data("messages.yml"));
		assertEquals("kept", messages.getString("message-old"));
		Player alice = server.join("Alice", true);
		// The reply carries both edits: the prefix from settings.yml and the new message text.
		assertEquals("[Alice] [Home] Nobody by that name !", type(alice, "/tp Nobody").get(0));
	}
}
