/*
 * Tests teleport requests between two players who hold the request, accept, deny and toggle
 * permissions. The requester starts at the origin and the target at (10, 64, 10). The tests follow
 * the five-second countdown second by second: /tpa moves the requester and /tpahere moves the
 * target. Movement, damage, a locked toggle or a nearby hostile mob each change the outcome.
 */
package me.teleport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RequestTest extends PluginHarness {

	Player alice;
	Player bob;

	@BeforeEach
	void players() {
		String[] requests = {"teleport.tpa", "teleport.tpahere", "teleport.tpaccept", "teleport.tpdeny", "teleport.toggle"};
		alice = server.join("Alice", false, requests);
		bob = server.join("Bob", false, requests);
		server.move(bob, 10, 64, 10);
	}

	@Test
	void tpaBringsTheRequesterAfterTheCountdown() {
		type(alice, "/tpa Bob");
		assertTrue(saw(alice, "[Alice] [TP+] Send request teleport"));
		assertTrue(saw(bob, "[Bob] [TP+] Alice send you a teleport request to teleport to Your Location !"));
		assertTrue(saw(bob, "[Bob] [TP+] This Request will expired in 120 seconds"));
		type(bob, "/tpaccept");
		assertTrue(saw(alice, "[Alice] [TP+] Bob accept your teleport request !"));
		// After four of the five seconds the requester has not moved yet. The subtitle has counted
		// from 5 down to 1, the action bar shows five filled steps and one empty, and flame rings
		// have been drawn.
		server.waitSeconds(4);
		assertEquals("0.0 64.0 0.0", at(alice));
		assertTrue(saw(alice, "[Alice subtitle] Teleporting in 5 seconds..."));
		assertTrue(saw(alice, "[Alice subtitle] Teleporting in 1 seconds..."));
		assertTrue(saw(alice, "[Alice actionbar] #####-"));
		assertTrue(saw(alice, "[Alice sound] BLOCK_NOTE_PLING"));
		assertTrue(server.takeParticles().get(org.bukkit.Particle.FLAME) > 0);
		server.waitSeconds(1);
		assertEquals("10.0 64.0 10.0", at(alice));
		assertTrue(saw(alice, "[Alice subtitle] Teleport Successfully"));
		assertTrue(saw(alice, "[Alice sound] ENTITY_ENDERMEN_TELEPORT"));
		server.waitSeconds(1);
		// Particles left over from the last second are drained; a further second then yields none,
		// so the ring task stopped with the teleport.
		server.takeParticles();
		server.waitSeconds(1);
		assertTrue(server.takeParticles().isEmpty());
	}

	@Test
	void tpahereBringsTheTargetOnceAndALaterAcceptReplacesTheCountdown() {
		type(alice, "/tpahere Bob");
		assertTrue(saw(bob, "to teleport to His Location !"));
		type(bob, "/tpaccept");
		assertTrue(saw(alice, "[Alice] [TP+] Bob accept your teleport request !"));
		server.waitSeconds(5);
		assertEquals("0.0 64.0 0.0", at(bob));
		// The accepted request is used up, so a second accept finds nothing.
		assertEquals("[Bob] [TP+] You dont have any teleport request !", type(bob, "/tpaccept").get(0));

		Player carl = server.join("Carl", false, "teleport.tpahere");
		server.move(carl, -30, 64, -30);
		server.move(bob, 10, 64, 10);
		type(alice, "/tpahere Bob");
		type(bob, "/tpaccept");
		// Two seconds into the first countdown, a second request is accepted and the countdown
		// restarts toward the newer requester. At six seconds the target is still in place, and at
		// seven it arrives at (-30, 64, -30).
		server.waitSeconds(2);
		type(carl, "/tpahere Bob");
		type(bob, "/tpaccept");
		server.waitSeconds(4);
		assertEquals("10.0 64.0 10.0", at(bob));
		server.waitSeconds(1);
		assertEquals("-30.0 64.0 -30.0", at(bob));
	}

	@Test
	void tpdenyDropsTheRequest() {
		type(alice, "/tpa Bob");
		type(bob, "/tpdeny");
		// The denied request can no longer be accepted, and no countdown moves the requester even
		// after six seconds.
		assertEquals("[Bob] [TP+] You dont have any teleport request !", type(bob, "/tpaccept").get(0));
		server.waitSeconds(6);
		assertEquals("0.0 64.0 0.0", at(alice));
	}

	@Test
	void tptoggleLocksRequests() {
		assertEquals("[Bob] [TP+] Teleport requests locked: true", type(bob, "/tptoggle").get(0));
		assertEquals("[Alice] [TP+] That player does not accept teleport requests !", type(alice, "/tpa Bob").get(0));
		assertFalse(saw(bob, "send you a teleport request"));
		assertEquals("[Bob] [TP+] You dont have any teleport request !", type(bob, "/tpaccept").get(0));
		type(bob, "/tptoggle");
		type(alice, "/tpa Bob");
		assertTrue(saw(bob, "send you a teleport request"));
	}

	@Test
	void movingOrDamageCancelsTheCountdownButTurningTheHeadDoesNot() {
		type(alice, "/tpa Bob");
		type(bob, "/tpaccept");
		server.waitSeconds(1);
		// Only yaw and pitch change, so the countdown runs on and completes.
		server.look(alice, 90, 20);
		server.waitSeconds(5);
		assertEquals("10.0 64.0 10.0", at(alice));

		server.move(alice, 0, 64, 0);
		type(alice, "/tpa Bob");
		type(bob, "/tpaccept");
		server.waitSeconds(1);
		// Moving half a block cancels the countdown, and the requester stays where they moved.
		server.move(alice, 0.5, 64, 0);
		assertTrue(saw(alice, "[Alice] [TP+] Teleport Cancelled"));
		server.waitSeconds(6);
		assertEquals("0.5 64.0 0.0", at(alice));

		alice.seen.clear();
		type(alice, "/tpa Bob");
		type(bob, "/tpaccept");
		server.waitSeconds(1);
		// Even zero damage cancels; this time the cancel notice is checked as a subtitle.
		server.damage(alice, 0);
		assertTrue(saw(alice, "[Alice subtitle] Teleport Cancelled"));
		server.waitSeconds(6);
		assertEquals("0.5 64.0 0.0", at(alice));
	}

	@Test
	void aHostileMobWithinTheRadiusLengthensTheDelay() {
		// A mob 30 blocks from the requester is outside the radius, so no warning is sent and the
		// delay stays at five seconds.
		server.mob(30, 64, 0);
		type(alice, "/tpa Bob");
		type(bob, "/tpaccept");
		assertFalse(saw(alice, "There are monsters around you"));
		server.waitSeconds(5);
		assertEquals("10.0 64.0 10.0", at(alice));

		// This mob is three blocks from the requester, who now stands at (10, 64, 10), so the
		// countdown takes ten seconds. The target moves to the origin meanwhile, and the requester
		// lands at the target's position when the countdown ends.
		server.mob(13, 64, 10);
		type(alice, "/tpa Bob");
		type(bob, "/tpaccept");
		assertTrue(saw(alice, "[Alice] [TP+] There are monsters around you, teleport will take longer !"));
		server.move(bob, 0, 64, 0);
		server.waitSeconds(9);
		assertEquals("10.0 64.0 10.0", at(alice));
		server.waitSeconds(1);
		assertEquals("0.0 64.0 0.0", at(alice));
	}
}
