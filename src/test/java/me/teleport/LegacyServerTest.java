/*
 * Checks that on a 1.7.10 server a warp countdown still runs to the end and reports through plain
 * chat lines. No title, subtitle or action-bar line may reach the player.
 */
package me.teleport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class LegacyServerTest extends PluginHarness {

	@Test
	void aServerOn17GetsChatLinesInsteadOfTitlesAndBar() {
		// The harness has already started a 1.12.2 server in the same folder, so that server is
		// stopped and replaced before anyone joins.
		server.stop();
		server = Server.start(folder, "1.7.10");
		Player admin = server.join("Admin", true);
		Player bob = server.join("Bob", false, "teleport.warp.warp");
		server.move(admin, 20, 64, 20);
		type(admin, "/setwarp w");
		type(bob, "/warp w");
		server.waitSeconds(5);
		assertEquals("20.0 64.0 20.0", at(bob));
		assertTrue(saw(bob, "[Bob] [TP+] Teleporting in 5 seconds..."));
		assertTrue(saw(bob, "[Bob] [TP+] Teleport Successfully"));
		for (String line : bob.seen) {
			assertFalse(line.startsWith("[Bob title]") || line.startsWith("[Bob subtitle]") || line.startsWith("[Bob actionbar]"), line);
		}
	}
}
