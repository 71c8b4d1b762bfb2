/*
 * Shows a title or a subtitle to a player, either with fade-in, stay and fade-out times passed in
 * or with times looked up in the plugin's config.
 */
package me.teleport.util;

import me.teleport.main.Main;

import org.bukkit.entity.Player;

public class TitleSender {

	public static void sendTitle(Player player, String title, int fadeIn, int stay, int fadeOut) {
		player.sendTitle(title, null, fadeIn, stay, fadeOut);
	}

	public static void sendSubtitle(Player player, String subtitle, int fadeIn, int stay, int fadeOut) {
		player.sendTitle(null, subtitle, fadeIn, stay, fadeOut);
	}

	// These two take their times, in ticks, from Title.Duration in config.yml.
	public static void sendTitle(Player player, String title) {
		sendTitle(player, title, duration("FadeIn"), duration("TimeShow"), duration("FadeOut"));
	}

	public static void sendSubtitle(Player player, String subtitle) {
		sendSubtitle(player, subtitle, duration("FadeIn"), duration("TimeShow"), duration("FadeOut"));
	}

	/**
	 * The config is read on every call, so after a reload the next title uses the new times.
	 */
	private static int duration(String key) {
		return Main.getInstance().getConfig().getInt("Title.Duration." + key);
	}
}
