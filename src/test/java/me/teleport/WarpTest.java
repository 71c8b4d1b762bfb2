/*
 * Tests warps. Before each test an operator sets a warp named market at (12.5, 70, -4.5) and moves
 * back to the origin. The tests cover listing, using and deleting the warp, refusing names with
 * path parts, disabled warp commands, and warp signs.
 */
package me.teleport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WarpTest extends PluginHarness {

	Player admin;
	Player bob;

	@BeforeEach
	void players() {
		admin = server.join("Admin", true);
		bob = server.join("Bob", false, "teleport.warp.warp");
		server.move(admin, 12.5, 70, -4.5);
		type(admin, "/setwarp market");
		// Returning to the origin lets each test tell whether a later teleport happened.
		server.move(admin, 0, 64, 0);
	}

	@Test
	void setListUseAndDeleteWarps() {
		assertTrue(saw(admin, "[Admin] [TP+] market has been created !"));
		assertTrue(data("Warps/market.yml").exists());
		assertEquals("[Admin] [TP+] That warp already exists !", type(admin, "/setwarp market").get(0));
		assertEquals("[Bob] [TP+] Warps: market", type(bob, "/warp").get(0));

		// An operator warps at once; a plain player waits out the five-second countdown below.
		type(admin, "/warp market");
		assertEquals("12.5 70.0 -4.5", at(admin));

		type(bob, "/warp market");
		assertTrue(saw(bob, "[Bob] [TP+] Teleporting You to market..."));
		server.waitSeconds(4);
		assertEquals("0.0 64.0 0.0", at(bob));
		server.waitSeconds(1);
		assertEquals("12.5 70.0 -4.5", at(bob));
		assertTrue(saw(bob, "[Bob] [TP+] You have been teleported to market !"));

		assertEquals("[Admin] [TP+] market has been removed !", type(admin, "/delwarp market").get(0));
		assertFalse(data("Warps/market.yml").exists());
		assertEquals("[Admin] [TP+] market doesnt exists !", type(admin, "/delwarp market").get(0));
		assertEquals("[Bob] [TP+] market is not valid !", type(bob, "/warp market").get(0));
	}

	@Test
	void namesThatLeaveTheWarpsFolderAreRefused() {
		// A name containing ../ gets the usage line and writes no file outside the Warps folder.
		assertEquals("[Admin] [TP+] /setwarp <name>", type(admin, "/setwarp ../x").get(0));
		assertFalse(data("x.yml").exists());
		type(admin, "/setspawn");
		// The spawn file one folder above Warps can be neither used nor deleted as a warp.
		assertEquals("[Admin] [TP+] ../spawn is not valid !", type(admin, "/warp ../spawn").get(0));
		assertEquals("[Admin] [TP+] ../spawn doesnt exists !", type(admin, "/delwarp ../spawn").get(0));
		assertTrue(data("spawn.yml").exists());
	}

	@Test
	void disabledWarpCommandsOnlyShowTheirUsage() throws Exception {
		edit("config.yml", "disable-warp: false", "disable-warp: true");
		type(admin, "/teleport reload");
		// With disable-warp on, each warp command prints only its usage and changes nothing on
		// disk or in position.
		assertEquals(Arrays.asList("[Admin] /warp [name]"), type(admin, "/warp market"));
		assertEquals(Arrays.asList("[Admin] /setwarp <name>"), type(admin, "/setwarp other"));
		assertEquals(Arrays.asList("[Admin] /delwarp <name>"), type(admin, "/delwarp market"));
		assertEquals("0.0 64.0 0.0", at(admin));
		assertTrue(data("Warps/market.yml").exists());
		assertFalse(data("Warps/other.yml").exists());
	}

	@Test
	void aWarpSignRunsTheCountdown() {
		server.sign(admin, 5, 64, 5, "[Warp]", "market");
		server.sign(bob, 6, 64, 5, "[Warp]", "market");
		// A sign placed by a player without operator rights does nothing when clicked, not even a
		// message; the operator's sign starts the countdown.
		server.click(bob, 6, 64, 5);
		assertTrue(bob.seen.isEmpty());

		server.click(bob, 5, 64, 5);
		assertTrue(saw(bob, "[Bob] [TP+] Teleporting You to market..."));
		server.waitSeconds(5);
		assertEquals("12.5 70.0 -4.5", at(bob));

		// A sign naming an unknown warp reports it as not valid when clicked.
		server.sign(admin, 7, 64, 5, "[Warp]", "nowhere");
		server.click(bob, 7, 64, 5);
		assertTrue(saw(bob, "nowhere is not valid !"));
	}
}
