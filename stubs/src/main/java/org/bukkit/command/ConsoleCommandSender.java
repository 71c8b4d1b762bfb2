// Stand-in for the Bukkit server API (not the real server): the server console; records and prints what it is sent.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {
	public final List<String> seen = new ArrayList<>();

	public void sendMessage(String message) {
		for (String l : message.split("\n")) {
			String s = "[console] " + l.replaceAll("\u00a7.", "");
			seen.add(s);
			System.out.println(s);
		}
	}

	public boolean hasPermission(String permission) {
		return true;
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean isOp() {
		return true;
	}
}
