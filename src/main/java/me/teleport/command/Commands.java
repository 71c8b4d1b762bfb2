/*
 * Handles the plugin's player commands inside one onCommand: admin teleports (tp, tphere),
 * teleport requests (tpa, tpahere, tpaccept, tpdeny), warp management and the teleport help/reload
 * command. Each command has its own if on cmd.getName(), so at most one branch matches a call
 * before the method falls through to return true. Pending requests are kept in the shared static
 * maps Teleport.request and Teleport.type, keyed by the player who must answer, so tpa or tpahere
 * must run before tpaccept or tpdeny finds anything. Warps are one YAML file per name under the
 * data folder's Warps directory, and the warp commands test that file directly before calling into
 * Warps.
 */
package me.teleport.command;

import java.io.File;

import me.teleport.event.Teleport;
import me.teleport.file.Warps;
import me.teleport.main.Main;
import me.teleport.util.JsonMessenger;
import me.teleport.util.Messages;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Holds no state of its own; request state lives in Teleport's static maps and settings in Main.
 */
public class Commands implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Rebuilt on each call and put in front of nearly every reply, though the help lines print
		// without it.
		String prefix = ChatColor.GOLD + "[TP+] " + ChatColor.WHITE;
		// Console and command blocks get one message and stop here, since the branches below cast
		// to Player and use its name, permissions or location.
		if(!(sender instanceof Player)){
			sender.sendMessage(prefix + Messages.get("message-notplayer"));
			return true;
		}
		Player player = (Player)sender;
		
		if(cmd.getName().equals("tp")){
			if(player.hasPermission("teleport.admin")){
				// One argument moves the sender to the named player through
				// Teleport.TeleportPlayer, two arguments move the first named player to the
				// second, and any other count prints the tp usage message.
				if(args.length == 1){
					Player target = Bukkit.getServer().getPlayer(args[0]);
					if(target != null){
						if(target != player){
							String message = Messages.get("message-teleporting");
							// The word "You" fills {PLAYER}, so a template "{PLAYER} teleporting
							// to {LOCATION}" reads "You teleporting to" followed by the target's
							// name.
							message = message.replace("{PLAYER}", "You");
							message = message.replace("{LOCATION}", target.getName());
							player.sendMessage(prefix + message);
							Teleport.TeleportPlayer(player, target);
						}else{
							player.sendMessage(prefix + Messages.get("message-tptoself"));
						}
					}else{
						player.sendMessage(prefix + Messages.get("message-playernotfound"));
					}
				}else if(args.length == 2){
					Player one = Bukkit.getServer().getPlayer(args[0]);
					Player two = Bukkit.getServer().getPlayer(args[1]);
					if(one != null && two != null){
						// The two-argument form calls Bukkit's teleport directly instead of going
						// through Teleport.TeleportPlayer.
						one.teleport(two);
						String message = Messages.get("message-teleporting");
						message = message.replace("{PLAYER}", one.getName());
						message = message.replace("{LOCATION}", two.getName());
						player.sendMessage(prefix + message);
					}else{
						player.sendMessage(prefix + Messages.get("message-playernotfound"));
					}
				}else{
					player.sendMessage(prefix + Messages.get("message-wrongcmd-tp"));
				}
			}else{
				player.sendMessage(prefix + Messages.get("message-nopermission"));
			}
		}
		if(cmd.getName().equals("tphere")){
			if(player.hasPermission("teleport.admin")){
				// The roles are reversed from tp: the named target is moved to the sender, and
				// "Your" fills {LOCATION}.
				if(args.length == 1){
					Player target = Bukkit.getServer().getPlayer(args[0]);
					if(target != null){
						if(target != player){
							String message = Messages.get("message-teleporting");
							message = message.replace("{PLAYER}", target.getName());
							message = message.replace("{LOCATION}", "Your");
							player.sendMessage(prefix + message);
							Teleport.TeleportPlayer(target, player);
						}else{
							player.sendMessage(prefix + Messages.get("message-tptoself"));
						}
					}else{
						player.sendMessage(prefix + Messages.get("message-playernotfound"));
					}
				}else{
					player.sendMessage(prefix + Messages.get("message-wrongcmd-tphere"));
				}
			}else{
				player.sendMessage(prefix + Messages.get("message-nopermission"));
			}
		}
		if(cmd.getName().equals("tpa")){
			if(args.length == 1){
				Player target = Bukkit.getServer().getPlayer(args[0]);
				if(target != null){
					if(target != player){
						String message = Messages.get("message-requesttpa-player");
						message = message.replace("{LOCATION}", target.getName());
						
						player.sendMessage(prefix + message);
						
						message = Messages.get("message-requesttpa-target");
						message = message.replace("{PLAYER}", player.getName());
						
						// "/n" in the configured message marks a line break
						String[] messages = message.split("/n");
						
						// With JSON off, each "/n" segment goes to the target as its own prefixed
						// line with {SECOND} set to the request timeout; "Request/nExpires in
						// {SECOND}s" with a timeout of 30 gives two lines, the second "Expires in
						// 30s".
						if(!Main.requestJson){
							for(int x=0; x < messages.length; x++){
								if(messages[x].contains("{SECOND}")){
									messages[x] = messages[x].replace("{SECOND}", Main.requestTimeout.toString());
								}
								target.sendMessage(prefix + messages[x]);
							}
						}else if(Main.requestJson){
							// With JSON on, only the first segment is sent, its {ACCEPT}
							// placeholder becomes the legacy text of this green component, and two
							// clickable lines from JsonMessenger follow that run /tpaccept and
							// /tpdeny.
							TextComponent accept = new TextComponent(ChatColor.GREEN + "" + ChatColor.BOLD + "[Accept]");
								    accept.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ChatColor.GREEN + "Click to accept teleport request !").create()));
								    accept.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpaccept"));
									
							    String msg = messages[0];					    
							    	   msg = msg.replace("{ACCEPT}", accept.toLegacyText());
									   
							    target.sendMessage(prefix + msg);
									   
									   JsonMessenger.sendJsonMessage(target, ChatColor.WHITE + "Click Accept Button to Accept Request ! ", ChatColor.GREEN + "" + ChatColor.BOLD + "[Accept]", ChatColor.GREEN + "Click to Accept !", "/tpaccept");
									   JsonMessenger.sendJsonMessage(target, ChatColor.WHITE + "Click Decline Button to Decline Request ! ", ChatColor.RED + "" + ChatColor.BOLD + "[Decline]", ChatColor.RED + "Click to Decline !", "/tpdeny");
						}
							
						// request type "1": the requester teleports to the target
						Teleport.type.remove(target);
						// Both maps are keyed by the target, so a newer request to the same player
						// replaces the type and the requester of any pending one.
						Teleport.type.put(target, "1");
						Teleport.request.put(target, player);

					}else{
						player.sendMessage(prefix + Messages.get("message-tptoself"));
					}
				}else{
					player.sendMessage(prefix + Messages.get("message-playernotfound"));
				}
			}else{
				player.sendMessage(prefix + Messages.get("message-wrongcmd-tpa"));
			}
		}
		if(cmd.getName().equals("tpahere")){
			if(args.length == 1){
				Player target = Bukkit.getServer().getPlayer(args[0]);
				if(target != null){
					if(target != player){
						String message = Messages.get("message-requesttpahere-player");
						message = message.replace("{LOCATION}", target.getName());
						
						player.sendMessage(prefix + message);
						
						message = Messages.get("message-requesttpahere-target");
						message = message.replace("{PLAYER}", player.getName());
						
						String[] messages = message.split("/n");
						
						// Unlike tpa, this branch does not look at the JSON setting and always
						// sends plain text lines.
						for(int x=0; x < messages.length; x++){
							if(messages[x].contains("{SECOND}")){
								messages[x] = messages[x].replace("{SECOND}", Main.requestTimeout.toString());
							}
							target.sendMessage(prefix + messages[x]);
						}
							
						// request type "2": the target teleports to the requester
						Teleport.type.remove(target);
						Teleport.type.put(target, "2");
						Teleport.request.put(target, player);
					}else{
						player.sendMessage(prefix + Messages.get("message-tptoself"));
					}
				}else{
					player.sendMessage(prefix + Messages.get("message-playernotfound"));
				}
			}else{
				player.sendMessage(prefix + Messages.get("message-wrongcmd-tpahere"));
			}
		}
		if(cmd.getName().equals("tpaccept")){
			if(args.length == 0){
				// The request is looked up by the sender, who is the player that received it.
				if(Teleport.request.get(player) != null){
					Player target = Teleport.request.get(player);
					// The requester is passed first for type "1" and the accepter first for type
					// "2", matching who moves in the comments at the request sites; a type other
					// than these calls nothing but still sends the accept message.
					if(Teleport.type.get(player).equals("1")){
						Teleport.acceptRequest(target, player, "1");
					}else if(Teleport.type.get(player).equals("2")){
						Teleport.acceptRequest(player, target, "2");
					}
					// Names the requester, taken from the map before acceptRequest ran.
					String message = Messages.get("message-request-accept");
					message = message.replace("{PLAYER}", target.getName());
						
					player.sendMessage(prefix + message);
				}else{
					player.sendMessage(prefix + Messages.get("message-norequest"));
				}
			}else{
				player.sendMessage(prefix + Messages.get("message-wrongcmd-tpaccept"));
			}
		}
		
		if(cmd.getName().equals("tpdeny")){
			if(args.length == 0){
				if(Teleport.request.get(player) != null){
					// The requester is read from the map here and read again for the message after
					// declineRequest has run.
					Teleport.declineRequest(Teleport.request.get(player), player);
					String message = Messages.get("message-request-decline");
					message = message.replace("{PLAYER}", Teleport.request.get(player).getName());
					
					player.sendMessage(prefix + message);
				}else{
					player.sendMessage(prefix + Messages.get("message-norequest"));
				}
			}else{
				player.sendMessage(prefix + Messages.get("message-wrongcmd-tpdeny"));
			}
		}
		
		
		if (cmd.getName().equals("setwarp")) {
			// When the config flag Disable-Warp is true the warp commands return false, which
			// makes Bukkit reply with the command's usage text instead of a plugin message.
			if (Main.getInstance().getConfig().getBoolean("Disable-Warp")) return false;
			if (player.hasPermission("teleport.admin")) {
				if (args.length == 1) {
					// The argument becomes the file name as typed, so "spawn" maps to
					// Warps/spawn.yml inside the data folder.
					File folder = new File(Main.getInstance().getDataFolder() + File.separator + "Warps", args[0] + ".yml");
					// An existing file means the name is taken; setwarp never overwrites, so a
					// warp must be removed with delwarp before it can be set again.
					if (folder.exists()) {						
						player.sendMessage(prefix + Messages.get("message-warpalreadyexists"));
					} else {
						Warps.setWarp(player, player.getLocation(), args[0]);
					}
				} else {
					player.sendMessage(prefix + Messages.get("message-wrongcmd-setwarp"));
				}
			} else {
				player.sendMessage(prefix + Messages.get("message-nopermission"));
			}
		}
		if (cmd.getName().equals("delwarp")) {
			if (Main.getInstance().getConfig().getBoolean("Disable-Warp")) return false;
			if (player.hasPermission("teleport.admin")) {
				if (args.length == 1) {
					File folder = new File(Main.getInstance().getDataFolder() + File.separator + "Warps", args[0] + ".yml");
					if (folder.exists()) {
						// Removing the file is the whole deletion; no other warp record is touched
						// here.
						folder.delete();
						
						String message = Messages.get("message-warp-deleted");
							   message = message.replace("{WARP}", args[0]);
							   
						player.sendMessage(prefix + message);
					} else {
						// This reply is a fixed English string rather than a Messages key.
						player.sendMessage(prefix + args[0] + " doesnt exists !");
					}
				} else {
					player.sendMessage(prefix + Messages.get("message-wrongcmd-delwarp"));
				}
			} else {
				player.sendMessage(prefix + Messages.get("message-nopermission"));
			}
		}
		if(cmd.getName().equals("warp")){
			if(Main.getInstance().getConfig().getBoolean("Disable-Warp")) return false;
			if(args.length == 0){
				// With no name the player alone is handed to Warps.getWarp.
				Warps.getWarp(player);
			}else if(args.length == 1){
				String name = args[0];
				File folder = new File(Main.getInstance().getDataFolder() + File.separator + "Warps", name + ".yml");
				// Two checks must pass in order: the file must exist, then Warps.isWarp must
				// accept the name; a missing file gives message-warp-exists and a failed isWarp
				// gives message-warp-notvalid.
				if(folder.exists()){
					if(Warps.isWarp(name)){
						// Operators go through Warps.teleportWarp and everyone else through
						// Warps.tpWarp, and the same teleporting message follows either way.
						if(player.isOp()){
							Warps.teleportWarp(player, name);
						}else{
							Warps.tpWarp(player, name);
						}
						
						String message = Messages.get("message-warp-teleporting");
							   message = message.replace("{WARP}", args[0]);
							   
						player.sendMessage(prefix + message);
					}else{
						String message = Messages.get("message-warp-notvalid");
							   message = message.replace("{WARP}", args[0]);
							   
						player.sendMessage(prefix + message);
					}
				}else{
					String message = Messages.get("message-warp-exists");
					message = message.replace("{WARP}", args[0]);
					
					player.sendMessage(prefix + message);
				}
			}else{
				String message = Messages.get("message-wrongcmd-warp");
				player.sendMessage(prefix + message);
			}
		}
		
		if(cmd.getName().equals("teleport")){
			if(args.length == 1){
				// "reload" re-reads settings through Main.loadSettings, "help" prints a fixed
				// list, and any other word or argument count shows the teleport usage message.
				if(args[0].equals("reload")){
					Main.loadSettings();
					player.sendMessage(prefix + "Config reloaded");
				}else if(args[0].equals("help")){
					player.sendMessage(ChatColor.GOLD + "===== Teleport+ =====");
					player.sendMessage(ChatColor.GOLD + "/tp <player>");
					player.sendMessage(ChatColor.GOLD + "/tphere <player>");
					player.sendMessage(ChatColor.GOLD + "/tpa <player>");
					player.sendMessage(ChatColor.GOLD + "/tpahere <player>");
					player.sendMessage(ChatColor.GOLD + "/tpaccept");
					player.sendMessage(ChatColor.GOLD + "/tpdeny");
					player.sendMessage(ChatColor.GOLD + "/teleport reload");
					player.sendMessage(ChatColor.GOLD + "=====================");
				}else{
					String message = Messages.get("message-wrongcmd-teleport");
					
					player.sendMessage(prefix + message);
				}
			}else{
				String message = Messages.get("message-wrongcmd-teleport");
				
				player.sendMessage(prefix + message);
			}
		}
		
		
		
		// Reached by every player command except the disabled-warp early returns, so wrong
		// arguments never trigger Bukkit's usage text; each branch prints its own usage message
		// instead.
		return true;
	}

}
