// Stand-in for the Bukkit server API (not the real server): static access to the running stand-in server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static String getVersion() {
		return server.getVersion();
	}

	public static World getWorld(String name) {
		return server.worlds.get(name);
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}
}
