// Stand-in for the Bukkit server API (not the real server): particles the plugin spawns.
package org.bukkit;

public enum Particle {
	FLAME, SPELL_WITCH
}
