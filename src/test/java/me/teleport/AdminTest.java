/*
 * Tests the admin side of /teleport: the help text and its permission check, a reload that picks
 * up an edited delay, importing warps from two other plugins' files, and clickable request buttons
 * once JSON requests are on. Each chat line is checked with the receiving player's name in
 * brackets in front of it.
 */
package me.teleport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class AdminTest extends PluginHarness {

	@Test
	void helpListsTheCommands() {
		Player admin = server.join("Admin", true);
		List<String> help = type(admin, "/teleport help");
		assertEquals("[Admin] ===== Teleport+ =====", help.get(0));
		assertTrue(help.contains("[Admin] /teleport convertwarp <plugin name>"));
		// A player joined without operator rights and with no permissions gets the no-permission
		// line as the first reply.
		assertEquals("[Bob] [TP+] You dont have permission !", type(server.join("Bob", false), "/teleport help").get(0));
	}

	@Test
	void reloadAppliesAnEditedDelay() throws IOException {
		Player admin = server.join("Admin", true);
		Player bob = server.join("Bob", false, "teleport.spawn.spawn");
		type(admin, "/setspawn");
		server.move(bob, 5, 64, 5);
		// Cuts the default delay from 5 to 2 seconds. One second after /spawn the player is still
		// at (5, 64, 5); after two the player is at the spawn the admin set at the origin.
		edit("config.yml", "Default: 5", "Default: 2");
		assertEquals("[Admin] [TP+] Config reloaded", type(admin, "/teleport reload").get(0));
		type(bob, "/spawn");
		server.waitSeconds(1);
		assertEquals("5.0 64.0 5.0", at(bob));
		server.waitSeconds(1);
		assertEquals("0.0 64.0 0.0", at(bob));
	}

	@Test
	void convertwarpImportsEssentialsAndEasyWarp() throws IOException {
		Player admin = server.join("Admin", true);
		File essentials = new File(folder, "plugins/Essentials/warps");
		essentials.mkdirs();
		// The first source keeps one file per warp, named after the warp, with lowercase
		// coordinate keys.
		Files.write(new File(essentials, "shop.yml").toPath(), "world: world\nx: 4.5\ny: 70.0\nz: -8.5\nyaw: 90.0\npitch: 10.0\n".getBytes());
		File easyWarp = new File(folder, "plugins/EasyWarp");
		easyWarp.mkdirs();
		Files.write(new File(easyWarp, "warps.yml").toPath(), "warps:\n  farm:\n    world: world\n    x: 30\n    y: 65\n    z: 30\n    yaw: 0\n    pitch: 0\n".getBytes());

		// The converted file takes its Name from the source file name and stores its keys
		// capitalised (Name, Z, Yaw).
		assertEquals("[Admin] [TP+] Converted 1 Warps", type(admin, "/teleport convertwarp essentials").get(0));
		YamlConfiguration shop = YamlConfiguration.loadConfiguration(data("Warps/shop.yml"));
		assertEquals("shop", shop.getString("Name"));
		assertEquals(-8.5, shop.getDouble("Z"));
		assertEquals(90.0, shop.getDouble("Yaw"));
		assertEquals("[Admin] [TP+] Converted 1 Warps", type(admin, "/teleport convertwarp EasyWarp").get(0));
		String warps = type(admin, "/warp").get(0);
		assertTrue(warps.contains("farm") && warps.contains("shop"), warps);
		// As an operator the admin is moved at once, with no countdown, and the yaw from the
		// source file is kept.
		type(admin, "/warp shop");
		assertEquals("4.5 70.0 -8.5", at(admin));
		assertEquals(90.0f, admin.getLocation().getYaw());
		assertEquals("[Admin] [TP+] There's no other, please tab to see more !", type(admin, "/teleport convertwarp other").get(0));
		// Tab completion offers the two importable sources in sorted order, but nothing after
		// /teleport alone.
		assertEquals(Arrays.asList("EasyWarp", "Essentials"), server.tab(admin, "/teleport convertwarp "));
		assertTrue(server.tab(admin, "/teleport ").isEmpty());
	}

	@Test
	void jsonRequestsCarryClickableButtons() throws IOException {
		// JSON requests are off in the default config; the reload run from the console turns them
		// on.
		edit("config.yml", "request-json: false", "request-json: true");
		server.command(server.console(), "/teleport reload");
		Player alice = server.join("Alice", false, "teleport.tpa");
		Player bob = server.join("Bob", false);
		type(alice, "/tpa Bob");
		// Each button is recorded as its label followed by {click: command}, one line per button
		// after the request notice.
		assertEquals(Arrays.asList("[Bob] [TP+] Alice send you a teleport request to teleport to Your Location !",
				"[Bob] Click Accept Button to Accept Request ! [Accept]{click: /tpaccept}",
				"[Bob] Click Decline Button to Decline Request ! [Decline]{click: /tpdeny}"), bob.seen);
	}
}
