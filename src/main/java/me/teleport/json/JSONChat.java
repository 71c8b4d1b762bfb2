/*
 * Sends a chat message involving two players by calling the handler class whose suffix matches the
 * integer stored under the Version key of Main.serverVersions.
 */
package me.teleport.json;

import me.teleport.main.Main;

import org.bukkit.entity.Player;

public class JSONChat {

	public static void Chat(Player player, Player victim) {
		// Values outside 7 through 11 send nothing, and the Version entry must exist because each
		// comparison unboxes it.
		if (Main.serverVersions.get("Version") == 7) {
			JSONChat17.Json17(player, victim);
		} else if (Main.serverVersions.get("Version") == 8) {
			JSONChat18.Json18(player, victim);
		} else if (Main.serverVersions.get("Version") == 9) {
			JSONChat19.Json19(player, victim);
		} else if (Main.serverVersions.get("Version") == 10) {
			JSONChat110.Json110(player, victim);
		} else if (Main.serverVersions.get("Version") == 11) {
			JSONChat111.Json111(player, victim);
		}
	}
}
