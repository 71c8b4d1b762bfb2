// Stand-in for the Bukkit server API (not the real server): what plugin.yml says about a plugin.
package org.bukkit.plugin;

public class PluginDescriptionFile {
	private final String name, version, main;

	public PluginDescriptionFile(String name, String version, String main) {
		this.name = name;
		this.version = version;
		this.main = main;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}
}
