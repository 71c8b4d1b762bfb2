// Stand-in for the Bukkit server API (not the real server): a sign's state; creating one places it on the block.
package org.bukkit.block;

public class Sign extends BlockState {
	private final String[] lines = {"", "", "", ""};

	public Sign(Block block) {
		block.state = this;
	}

	public String getLine(int i) {
		return lines[i];
	}

	/**
	 * The change takes effect at once, where Bukkit needs update() to apply it.
	 */
	public void setLine(int i, String line) {
		lines[i] = line;
	}
}
