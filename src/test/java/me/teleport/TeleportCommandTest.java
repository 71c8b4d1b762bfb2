/*
 * Tests the instant /tp and /tphere commands: moving to players or to coordinates, moving one
 * player to another, and the refusals for unknown or self targets, missing permissions, wrong
 * argument counts, the console and non-numeric coordinates.
 */
package me.teleport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class TeleportCommandTest extends PluginHarness {

	@Test
	void tpMovesToPlayersAndCoordinates() {
		Player alice = server.join("Alice", true);
		Player bob = server.join("Bob", false);
		Player carl = server.join("Carl", false);
		server.move(bob, 10, 64, 10);
		server.move(carl, -20, 70, 5);

		// For an operator /tp has no countdown: the position is right as soon as the single reply
		// line arrives.
		assertEquals(Arrays.asList("[Alice] [TP+] Teleporting You to Bob's location..."), type(alice, "/tp Bob"));
		assertEquals("10.0 64.0 10.0", at(alice));
		// With two names, the first player is moved to the second.
		type(alice, "/tp Bob Carl");
		assertEquals("-20.0 70.0 5.0", at(bob));
		type(alice, "/tp 7 80 -3");
		assertEquals("7.0 80.0 -3.0", at(alice));
		// A name and three numbers move that player, who is told who moved them and where.
		type(alice, "/tp Carl 1 2 3");
		assertEquals("1.0 2.0 3.0", at(carl));
		assertTrue(saw(carl, "[Carl] [TP+] Alice teleported You to 1 2 3"));
	}

	@Test
	void tphereBringsThePlayer() {
		Player alice = server.join("Alice", false, "teleport.tphere");
		Player bob = server.join("Bob", false);
		server.move(alice, 5, 65, 5);
		type(alice, "/tphere Bob");
		assertEquals("5.0 65.0 5.0", at(bob));
		assertTrue(saw(alice, "Teleporting Bob to Your's location..."));
	}

	@Test
	void refusesUnknownPlayersSelfMissingPermissionsAndBadArguments() {
		Player alice = server.join("Alice", false, "teleport.tp", "teleport.tpa", "teleport.tphere");
		server.join("Bob", false);
		assertEquals("[Alice] [TP+] Player is not online !", type(alice, "/tp Nobody").get(0));
		assertEquals("[Alice] [TP+] Player is not online !", type(alice, "/tpa Nobody").get(0));
		assertEquals("[Alice] [TP+] You cant teleport yourself !", type(alice, "/tp Alice").get(0));
		assertEquals("[Alice] [TP+] You cant teleport yourself !", type(alice, "/tphere Alice").get(0));
		// Holding teleport.tp alone does not allow /tp to coordinates, nor /setspawn.
		assertEquals("[Alice] [TP+] You dont have permission !", type(alice, "/tp 1 2 3").get(0));
		assertEquals("[Alice] [TP+] You dont have permission !", type(alice, "/setspawn").get(0));
		assertTrue(type(alice, "/tp").get(0).contains("/tp <player>"));
		assertTrue(type(alice, "/tpa Bob Alice").get(0).contains("/tpa <player>"));
		assertEquals("0.0 64.0 0.0", at(alice));
		// Each console command is refused with one line, and nothing else reaches the console.
		server.command(server.console(), "/tp Bob");
		server.command(server.console(), "/tphere Bob");
		assertEquals(Arrays.asList("[console] [TP+] Only a player can do that !", "[console] [TP+] Only a player can do that !"), server.console().seen);

		Player op = server.join("Op", true);
		// With three arguments, a non-numeric coordinate gives no reply at all; with four it
		// prints the usage. In neither case does the operator move.
		assertTrue(type(op, "/tp 1 two 3").isEmpty());
		assertTrue(type(op, "/tp Bob 1 two 3").get(0).contains("/tp <player> <x> <y> <z>"));
		assertEquals("0.0 64.0 0.0", at(op));
	}
}
