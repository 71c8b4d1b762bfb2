// Stand-in for the Bukkit server API (not the real server): sounds the plugin plays.
package org.bukkit;

public enum Sound {
	BLOCK_NOTE_PLING, BLOCK_BEACON_ACTIVATE, ENTITY_ENDERMEN_TELEPORT
}
