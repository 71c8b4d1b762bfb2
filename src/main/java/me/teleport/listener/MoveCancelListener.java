/*
 * Cancels a pending teleport when a moving player's destination no longer matches their stored
 * last location. It reports the cancel in chat and, if titles are enabled, as a title and
 * subtitle.
 */
package me.teleport.listener;

import me.teleport.main.Main;
import me.teleport.util.Messages;
import me.teleport.util.TitleSender;
import me.teleport.teleporter.PlayerTeleport;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class MoveCancelListener implements Listener {
	
	//posX_posY_posZ
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		if(e.getPlayer() != null) {
			PlayerTeleport player = new PlayerTeleport(e.getPlayer());
			// The destination's double coordinates are joined into a string such as 10.5_64.0_-3.2
			// and compared by text. Turning the head keeps x, y and z unchanged, so it does not
			// cancel.
			if(player.isTeleporting() && !player.getLastLocation().equals(e.getTo().getX()+"_"+e.getTo().getY()+"_"+e.getTo().getZ())) {
				player.cancelTeleport();
				String cancelled = Messages.get("message-title-cancelled");
				if(Main.titleEnabled) {
					TitleSender.sendTitle(e.getPlayer(), ChatColor.GOLD+"Teleport+");
					TitleSender.sendSubtitle(e.getPlayer(), cancelled);
				}
				e.getPlayer().sendMessage(Main.prefix+ cancelled);
			}
		}
	}

}
