// Stand-in for the Bukkit server API (not the real server): a player; records every line it is shown in seen.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class Player extends Entity implements CommandSender {
	public final List<String> seen = new ArrayList<>();
	private final String name;
	private final boolean op;
	private final List<String> permissions;
	private final Spigot spigot = new Spigot();

	public Player(String name, boolean op, Location location, String... permissions) {
		super(location);
		this.name = name;
		this.op = op;
		this.permissions = Arrays.asList(permissions);
	}

	private void show(String kind, String text) {
		// Lines go to standard output and to seen with colour codes stripped, rather than to a
		// client.
		String s = "[" + name + kind + "] " + text.replaceAll("\u00a7.", "");
		seen.add(s);
		System.out.println(s);
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public Set<PermissionAttachmentInfo> getEffectivePermissions() {
		Set<PermissionAttachmentInfo> r = new LinkedHashSet<>();
		for (String p : permissions)
			r.add(new PermissionAttachmentInfo(p, true));
		return r;
	}

	public boolean isOnline() {
		return Bukkit.getServer().getPlayer(name) == this;
	}

	public void sendMessage(String message) {
		for (String l : message.split("\n"))
			show("", l);
	}

	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		if (title != null)
			show(" title", title);
		if (subtitle != null)
			show(" subtitle", subtitle);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		show(" sound", sound.name());
	}

	public Spigot spigot() {
		return spigot;
	}

	public class Spigot {
		public void sendMessage(BaseComponent... components) {
			sendMessage(ChatMessageType.CHAT, components);
		}

		public void sendMessage(ChatMessageType type, BaseComponent... components) {
			StringBuilder b = new StringBuilder();
			for (BaseComponent c : components)
				text(b, c);
			show(type == ChatMessageType.ACTION_BAR ? " actionbar" : "", b.toString());
		}

		private void text(StringBuilder b, BaseComponent c) {
			BaseComponent own = c.duplicate();
			own.setExtra(new ArrayList<BaseComponent>());
			b.append(own.toPlainText());
			if (c.getExtra() != null)
				for (BaseComponent e : c.getExtra())
					text(b, e);
			if (c.getClickEvent() != null)
				b.append("{click: ").append(c.getClickEvent().getValue()).append('}');
		}
	}
}
