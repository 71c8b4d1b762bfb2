// Stand-in for the Bukkit server API (not the real server): a world with entities, blocks and particles.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Collection<Entity> getNearbyEntities(Location l, double x, double y, double z) {
		Collection<Entity> r = new ArrayList<>();
		for (Entity e : Bukkit.server.entities) {
			Location o = e.getLocation();
			if (o.getWorld() == this && Math.abs(o.getX() - l.getX()) <= x && Math.abs(o.getY() - l.getY()) <= y
					&& Math.abs(o.getZ() - l.getZ()) <= z)
				r.add(e);
		}
		return r;
	}

	public Block getBlockAt(int x, int y, int z) {
		String k = x + "," + y + "," + z;
		Block b = blocks.get(k);
		if (b == null)
			blocks.put(k, b = new Block(new Location(this, x, y, z)));
		return b;
	}

	public void spawnParticle(Particle p, Location l, int count) {
		// Only a total count per particle is kept and the location is ignored; Bukkit shows the
		// particles there instead.
		Bukkit.server.particles.merge(p, count, Integer::sum);
	}
}
