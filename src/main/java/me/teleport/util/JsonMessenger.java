package me.teleport.util;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class JsonMessenger {

	/**
	 * One chat line: text, then a button that runs command when clicked and shows hoverText while
	 * the mouse is over it.
	 */
	public static void sendJsonMessage(Player player, String text, String buttonText, String hoverText, String command) {
		// fromLegacyText turns § colour codes into component formatting, so coloured labels keep
		// their colours.
		TextComponent button = new TextComponent(TextComponent.fromLegacyText(buttonText));
		// Clicking makes the client send command as if the player typed it, e.g. /tpaccept.
		button.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command));
		button.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, TextComponent.fromLegacyText(hoverText)));
		// Text and button are one message, so they share one chat line.
		player.spigot().sendMessage(new TextComponent(TextComponent.fromLegacyText(text)), button);
	}
}
