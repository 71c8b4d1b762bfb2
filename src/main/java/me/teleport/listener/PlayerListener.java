/*
 * Turns signs whose first line is [Warp] into warp signs and teleports players who right-click
 * them to the warp named on the second line.
 */
package me.teleport.listener;

import me.teleport.file.Warps;
import me.teleport.teleporter.PlayerTeleport;
import me.teleport.util.Messages;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerListener implements Listener {
	String prefix = ChatColor.GOLD + "[TP+] " + ChatColor.WHITE;
	
	@EventHandler
	public void onSignChange(SignChangeEvent e){
		Player p = e.getPlayer();
		if(e.getLine(0).equalsIgnoreCase("[Warp]") 
				&& p.hasPermission("teleport.admin")
				&& p.isOp()){
			e.setLine(0, ChatColor.GOLD + "[Warp]");
		}
		
	}
	
	@EventHandler
	public void SignClick(PlayerInteractEvent e){
		Player player = e.getPlayer();
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK){
			if(e.getClickedBlock().getState() instanceof Sign){
				Sign sign = (Sign) e.getClickedBlock().getState();
				// The warp name is the second line exactly as written; an empty second line is
				// ignored.
				if(sign.getLine(0).equals(ChatColor.GOLD + "[Warp]") && sign.getLine(1) != null
						&& sign.getLine(1).length() > 0){
					if(Warps.isWarp(sign.getLine(1))){
						// Ops teleport at once; everyone else goes through the timed, cancellable
						// countdown in startWarpTeleport.
						if(player.isOp()){
							new PlayerTeleport(player).teleportToWarp(sign.getLine(1));
						} else {
							new PlayerTeleport(player).startWarpTeleport(sign.getLine(1));
						}
						// The teleporting message goes out after the teleport has started, for ops
						// and everyone else alike.
						String message = Messages.get("message-warp-teleporting");
						message = message.replace("{WARP}", sign.getLine(1));
						player.sendMessage(prefix + message);
					} else {
						String message = Messages.get("message-warp-notvalid");
						message = message.replace("{WARP}", sign.getLine(1));
						player.sendMessage(prefix + message);
					}
				}
			}
		}
	}

}
