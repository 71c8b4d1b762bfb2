package me.teleport.util;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class ProgressDisplay {

	// A bar of total steps in the action bar, the first elapsed of them filled.
	public static void show(Player player, int elapsed, int total) {
		StringBuilder bar = new StringBuilder();
		// For example, elapsed 5 and total 6 give "#####-". An elapsed value of total or more
		// fills every step.
		for (int i = 0; i < total; i++) {
			bar.append(i < elapsed ? ChatColor.GREEN + "#" : ChatColor.GRAY + "-");
		}
		player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(bar.toString()));
	}
}
