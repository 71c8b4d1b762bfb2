/*
 * Cancels a player's pending teleport as soon as they take any damage. It then reports the cancel
 * in chat with Main.prefix, and also as a title and subtitle when titles are enabled.
 */
package me.teleport.listener;

import me.teleport.main.Main;
import me.teleport.util.Messages;
import me.teleport.util.TitleSender;
import me.teleport.teleporter.PlayerTeleport;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageCancelListener implements Listener {
	
	@EventHandler
	public void onEntityDamage(EntityDamageEvent e) {
		// Damage to non-player entities is ignored, and the Player casts below depend on this
		// check.
		if(e.getEntity() instanceof Player) {
			PlayerTeleport player = new PlayerTeleport((Player) e.getEntity());
			if(player.isTeleporting()) {
				player.cancelTeleport();
				String cancelled = Messages.get("message-title-cancelled");
				if(Main.titleEnabled) {
					TitleSender.sendTitle((Player) e.getEntity(), ChatColor.GOLD+"Teleport+");
					TitleSender.sendSubtitle((Player)e.getEntity(), cancelled);
				}
				((Player) e.getEntity()).sendMessage(Main.prefix+ cancelled);
			}
		}
	}

}
