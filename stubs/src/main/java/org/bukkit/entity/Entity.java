// Stand-in for the Bukkit server API (not the real server): something standing in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private Location location;

	public Entity(Location location) {
		this.location = location.clone();
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * This fires no PlayerTeleportEvent, which Bukkit raises when a player teleports.
	 */
	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}

	public boolean teleport(Entity to) {
		return teleport(to.location);
	}
}
