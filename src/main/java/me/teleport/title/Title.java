/*
 * Shows a title and subtitle to one player by calling the handler class whose suffix matches the
 * Version value in Main.ver, with the same three numeric arguments for both lines.
 */
package me.teleport.title;

import me.teleport.main.Main;

import org.bukkit.entity.Player;

public class Title {
	
	public static void Titles(Player player, String title, String subtitle) {
		// Without a Version entry nothing is sent, and this check keeps the comparisons below from
		// unboxing null.
		if (Main.ver.get("Version") != null) {
			// Other values, such as 7, also send nothing.
			if (Main.ver.get("Version") == 8) {
				Title18.sendTitle(player, title, 20, 40, 20);
				Title18.sendSubtitle(player, subtitle, 20, 40, 20);
			} else if (Main.ver.get("Version") == 9) {
				Title19.sendTitle(player, title, 20, 40, 20);
				Title19.sendSubtitle(player, subtitle, 20, 40, 20);
			} else if (Main.ver.get("Version") == 10) {
				Title110.sendTitle(player, title, 20, 40, 20);
				Title110.sendSubtitle(player, subtitle, 20, 40, 20);
			} else if (Main.ver.get("Version") == 11) {
				Title111.sendTitle(player, title, 20, 40, 20);
				Title111.sendSubtitle(player, subtitle, 20, 40, 20);
			}
		}
	}
}
