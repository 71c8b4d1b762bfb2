package me.teleport.particle;

import org.bukkit.Particle;
import org.bukkit.entity.Player;

public class HaloParticle {

	// One ring over the player's head.
	public static void play(Player player) {
		// Witch-spell ring of radius 0.4, 2.2 blocks above the feet.
		TripleCircleParticle.drawWhileTeleporting(player, Particle.SPELL_WITCH, 0.4, 2.2);
	}
}
