/*
 * Tells whether any Monster stands within a sphere of the given radius around a location.
 */
package me.teleport.util;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;

public class MobProximity {

	public static boolean hasHostileMobsNearby(Location location, int radius) {
		for (Entity entity : location.getWorld().getNearbyEntities(location, radius, radius, radius)) {
			// The nearby-entities query covers a cube, so the distance check trims its corners: a
			// mob offset by (r, r, 0) is inside the box but about 1.41r away, and is skipped.
			if (entity instanceof Monster && entity.getLocation().distance(location) <= radius) {
				return true;
			}
		}
		return false;
	}
}
