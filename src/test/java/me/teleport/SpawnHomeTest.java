/*
 * Tests the spawn and home commands: setting, using and deleting each, the reply for each missing
 * or unknown case, and the cap on how many homes a player may set.
 */
package me.teleport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class SpawnHomeTest extends PluginHarness {

	/**
	 * Home permissions with no amount permission; the test below shows this cap allows one home.
	 */
	static final String[] HOMES = {"teleport.home.home", "teleport.home.set", "teleport.home.delete"};

	@Test
	void setUseAndDeleteTheSpawn() {
		Player admin = server.join("Admin", true);
		Player bob = server.join("Bob", false, "teleport.spawn.spawn");
		assertEquals("[Bob] [TP+] There is no spawn yet !", type(bob, "/spawn").get(0));
		server.move(admin, 100.5, 80, 100.5);
		assertEquals("[Admin] [TP+] Spawn has been set !", type(admin, "/setspawn").get(0));
		type(bob, "/spawn");
		// Four seconds in the player is still at the origin; the five-second countdown ends one
		// second later.
		server.waitSeconds(4);
		assertEquals("0.0 64.0 0.0", at(bob));
		server.waitSeconds(1);
		assertEquals("100.5 80.0 100.5", at(bob));
		assertTrue(saw(bob, "[Bob] [TP+] You have been teleported to the spawn !"));
		assertEquals("[Admin] [TP+] Spawn has been removed !", type(admin, "/delspawn").get(0));
		// Deleting the spawn removes its file, not just its contents.
		assertFalse(data("spawn.yml").exists());
		assertEquals("[Bob] [TP+] There is no spawn yet !", type(bob, "/spawn").get(0));
	}

	@Test
	void setUseAndDeleteHomes() {
		Player bob = server.join("Bob", false, "teleport.home.home", "teleport.home.set", "teleport.home.delete", "teleport.home.amount.2");
		assertEquals("[Bob] [TP+] You dont have any home !", type(bob, "/home").get(0));
		server.move(bob, 3.5, 65, 3);
		assertEquals("[Bob] [TP+] Home base has been set !", type(bob, "/sethome base").get(0));
		server.move(bob, 0, 64, 0);
		// With one home, /home without a name teleports to it.
		type(bob, "/home");
		server.waitSeconds(5);
		assertEquals("3.5 65.0 3.0", at(bob));
		assertTrue(saw(bob, "[Bob] [TP+] You have been teleported to home base !"));

		type(bob, "/sethome mine");
		server.move(bob, 0, 64, 0);
		// With two homes, /home without a name lists them instead of teleporting.
		assertEquals("[Bob] [TP+] Home: [base, mine]", type(bob, "/home").get(0));
		type(bob, "/home mine");
		server.waitSeconds(5);
		assertEquals("3.5 65.0 3.0", at(bob));
		assertEquals("[Bob] [TP+] That home does not exist !", type(bob, "/home attic").get(0));

		assertEquals("[Bob] [TP+] Home base has been removed !", type(bob, "/delhome base").get(0));
		assertEquals("[Bob] [TP+] That home does not exist !", type(bob, "/delhome base").get(0));
		assertEquals("[Bob] [TP+] /sethome <name>", type(bob, "/sethome").get(0));
	}

	@Test
	void theHomeCapBlocksOnlyNewNames() {
		Player bob = server.join("Bob", false, HOMES);
		type(bob, "/sethome a");
		assertEquals("[Bob] [TP+] You have reached your maximum number of homes !", type(bob, "/sethome b").get(0));
		server.move(bob, 9, 64, 9);
		// Setting a name that already exists is allowed at the cap and moves that home.
		assertEquals("[Bob] [TP+] Home a has been set !", type(bob, "/sethome a").get(0));

		// With two amount permissions the larger counts: three homes are set and the fourth is
		// refused.
		Player carl = server.join("Carl", false, "teleport.home.set", "teleport.home.amount.3", "teleport.home.amount.2");
		for (String home : new String[] {"a", "b", "c"}) {
			type(carl, "/sethome " + home);
		}
		assertTrue(type(carl, "/sethome d").get(0).contains("maximum"));

		Player op = server.join("Op", true);
		// An operator may set ten homes; the eleventh is refused.
		for (int i = 1; i <= 10; i++) {
			assertTrue(type(op, "/sethome h" + i).get(0).contains("has been set"));
		}
		assertTrue(type(op, "/sethome h11").get(0).contains("maximum"));
	}
}
