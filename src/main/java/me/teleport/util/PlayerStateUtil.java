/*
 * Plays one sound for each stage of a teleport countdown (a tick, the end and the jump itself) to
 * the player at their own location, at volume 1 and pitch 1.
 */
package me.teleport.util;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class PlayerStateUtil {

	public static void onCountdownTick(Player player) {
		play(player, Sound.BLOCK_NOTE_PLING);
	}

	public static void onCountdownEnd(Player player) {
		play(player, Sound.BLOCK_BEACON_ACTIVATE);
	}

	public static void beforeTeleport(Player player) {
		play(player, Sound.ENTITY_ENDERMEN_TELEPORT);
	}

	private static void play(Player player, Sound sound) {
		player.playSound(player.getLocation(), sound, 1.0F, 1.0F);
	}
}
