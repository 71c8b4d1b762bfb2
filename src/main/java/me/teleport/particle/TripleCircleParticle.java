package me.teleport.particle;

import me.teleport.main.Main;
import me.teleport.teleporter.PlayerTeleport;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class TripleCircleParticle {

	// Three rings around the player, at the feet, the waist and the head.
	public static void play(Player player) {
		drawWhileTeleporting(player, Particle.FLAME, 0.8, 0.1, 1.0, 1.9);
	}

	/**
	 * Redraws a ring of the given radius at each height above the player's feet every five ticks,
	 * until the player's teleport ends or is cancelled.
	 */
	static void drawWhileTeleporting(final Player player, final Particle particle, final double radius, final double... heights) {
		// Runs at once, then every 5 ticks, which is four times a second at 20 ticks per second.
		new BukkitRunnable() {
			@Override
			public void run() {
				// No handle to the task is kept, so it has to stop itself on its first run after
				// the teleport ends.
				if (!PlayerTeleport.isPlayerTeleporting(player)) {
					cancel();
					return;
				}
				for (double height : heights) {
					for (int i = 0; i < 16; i++) {
						// 16 points per ring, π/8 apart; for example, i = 4 gives 90 degrees.
						double angle = Math.PI * i / 8;
						// Taken from the player's current location at each point, so the rings
						// follow a player who moves.
						Location point = player.getLocation().add(Math.cos(angle) * radius, height, Math.sin(angle) * radius);
						point.getWorld().spawnParticle(particle, point, 1);
					}
				}
			}
		}.runTaskTimer(Main.getInstance(), 0L, 5L);
	}
}
