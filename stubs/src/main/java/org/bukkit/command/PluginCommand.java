// Stand-in for the Bukkit server API (not the real server): a command declared in plugin.yml.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, String usage) {
		super(name, usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * This is null until set, while Bukkit defaults to the owning plugin.
	 */
	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	public TabCompleter getTabCompleter() {
		return completer;
	}
}
