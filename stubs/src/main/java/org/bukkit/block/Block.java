// Stand-in for the Bukkit server API (not the real server): a block; its state becomes a Sign once a sign is written there.
package org.bukkit.block;

import org.bukkit.Location;

public class Block {
	private final Location location;
	BlockState state = new BlockState();

	public Block(Location location) {
		this.location = location;
	}

	/**
	 * The same state object is returned on every call, so changes apply at once, while Bukkit
	 * returns a fresh snapshot.
	 */
	public BlockState getState() {
		return state;
	}

	public Location getLocation() {
		return location.clone();
	}
}
