/*
 * Runs player-to-player teleport requests with a cancellable countdown. sendRequest records who
 * asked whom, acceptRequest checks that record and starts a once-per-second BukkitRunnable that
 * counts down, shows progress and then moves the player, and declineRequest only sends a message.
 * All state lives in static maps keyed by Player that Warps also uses, so onMove cancels request
 * countdowns and warp countdowns alike.
 */
package me.teleport.event;

import java.util.HashMap;

import me.teleport.main.Main;
import me.teleport.particle.TripleCircleParticle;
import me.teleport.util.Messages;
import me.teleport.util.ProgressDisplay;
import me.teleport.util.PlayerStateUtil;
import me.teleport.util.TitleSender;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class Teleport implements Listener {
	
	static String prefix = ChatColor.GOLD + "[TP+] " + ChatColor.WHITE;
	
	/**
	 * Present while a countdown runs: the timer does nothing on a tick without this entry, and
	 * onMove only acts while it is true.
	 */
	public static HashMap<Player, Boolean> teleporting = new HashMap<Player, Boolean>();
	/**
	 * Maps each requester to the player they asked; accept and decline compare these entries by
	 * reference.
	 */
	public static HashMap<Player, Player> request = new HashMap<Player, Player>();
	/**
	 * Holds the running countdown task per player, so a new accept can cancel an older one and
	 * onMove can stop it.
	 */
	public static HashMap<Player, BukkitTask> process = new HashMap<Player, BukkitTask>();
	public static HashMap<Player, String> type = new HashMap<Player, String>();
	public static HashMap<Player, Boolean> particle = new HashMap<Player, Boolean>();
	/**
	 * Position key taken when a countdown starts: the sum of X, Y and Z turned into text, e.g.
	 * 10.5 + 64.0 + -3.0 gives "71.5"; onMove rebuilds the same sum to detect movement.
	 */
	public static HashMap<Player, String> lokasi = new HashMap<Player, String>();
	
	/**
	 * Teleports to where the target stands at the moment of the call, then runs beforeTeleport for
	 * the player.
	 */
	public static void TeleportPlayer(Player player, Player target) {
		player.teleport(target.getLocation());
		PlayerStateUtil.beforeTeleport(player);
	}
	
	/**
	 * Keeps only the first pending request per sender; a second call is ignored until
	 * acceptRequest removes the entry.
	 */
	public static void sendRequest(Player player, Player target){
		if(request.get(player) == null){
			request.put(player, target);
		}
	}
	
	/**
	 * The start position is recorded before the request is checked, so this entry is written even
	 * when the type or the request does not match.
	 */
	public static void acceptRequest(final Player player, final Player target, String types){
		lokasi.put(player, player.getLocation().getX() 
				+ player.getLocation().getY()
						+ player.getLocation().getZ() + "");
		// Type "1" expects the target to have asked this player (request[target] == player); type
		// "2" expects this player to have asked the target. In both cases player is the one moved
		// and target is the destination.
		if(types.equals("1")){
			if(request.get(target) == player){
				if(Main.particleEnabled){
				particle.put(player, true);
				TripleCircleParticle.play(player);
				}
				teleporting.put(player, true);
				String message = Messages.get("message-accept");
				message = message.replace("{PLAYER}", target.getName());
				player.sendMessage(prefix + message);
				// Stops any countdown already running for this player, so two timers cannot both
				// teleport them.
				if(process.get(player) != null) process.get(player).cancel();
				process.put(player, new BukkitRunnable(){
                	// Decremented before each check: with a delay of 5 the runs show 5, 4, 3, 2, 1
                	// and the sixth run teleports; y counts the runs (1 to 6) for the progress
                	// display out of 6.
                	int x = Main.defaultDelay + 1;
                	int y = 0;
                	public void run(){
                		// If the player has logged out, the flag is cleared and the task cancels
                		// itself.
                		if(player.isOnline()){
                		x = x - 1;
                		y = y + 1;
                		if(teleporting.get(player) == null){
                		}
                		else if(x <= 0){
                			lokasi.remove(player);
                			PlayerStateUtil.onCountdownEnd(player);
                			PlayerStateUtil.beforeTeleport(player);
                			TeleportPlayer(player, target);
                			particle.remove(player);
                			// When the stored "Version" entry is 7, only chat messages are sent;
                			// otherwise the progress display is shown and titleEnabled picks
                			// titles or chat.
                			if(Main.serverVersions.get("Version") == 7){
                				player.sendMessage(prefix + ChatColor.GREEN + "Teleport Successfully");
                			} else {
                			ProgressDisplay.show(player, y, Main.defaultDelay + 1);
                		if(Main.titleEnabled){
                				TitleSender.sendTitle(player, ChatColor.GOLD + "Teleport+");
                				TitleSender.sendSubtitle(player, ChatColor.GREEN + "Teleport Successfully");
                			} else {
                				player.sendMessage(prefix + ChatColor.GREEN + "Teleport Successfully");
                			}
                			}
                			teleporting.remove(player);
                			process.get(player).cancel();
                		} else {
                			PlayerStateUtil.onCountdownTick(player);
                			if(Main.serverVersions.get("Version") == 7){
                				player.sendMessage(prefix + "Teleport " + x + " seconds...");
                			} else {
                		    ProgressDisplay.show(player, y, Main.defaultDelay + 1);
                    if(Main.titleEnabled){
                				TitleSender.sendTitle(player, ChatColor.GOLD + "Teleport+");
                				TitleSender.sendSubtitle(player, ChatColor.WHITE + "Teleporting in " + x + " seconds...");
                			} else {
                				player.sendMessage(prefix + "Teleport in " + x + " seconds...");
                			}
                			}
                		}
                		} else {
                			teleporting.remove(player);
                			cancel();
                		}
                			}
                }.runTaskTimer(Main.getInstance(), 0, 20));
				// The request is removed only after the timer is scheduled; it is keyed by the
				// target here and by the player in type "2".
				type.remove(target);
				request.remove(target);
			}
		} else if(types.equals("2")){
			if(request.get(player) == target){
				if(Main.particleEnabled){
				particle.put(player, true);
				TripleCircleParticle.play(player);
				}
				teleporting.put(player, true);
				String message = Messages.get("message-accept");
				message = message.replace("{PLAYER}", target.getName());
				player.sendMessage(prefix + message);
				if(process.get(player) != null) process.get(player).cancel();
				process.put(player, new BukkitRunnable(){
                	int x = Main.defaultDelay + 1;
                	int y = 0;
                	public void run(){
                		if(player.isOnline()){
                		x = x - 1;
                		y = y + 1;
                		if(teleporting.get(player) == null){
                		}
                		else if(x <= 0){
                			lokasi.remove(player);
                			PlayerStateUtil.onCountdownEnd(player);
                			PlayerStateUtil.beforeTeleport(player);
                			TeleportPlayer(player, target);
                			particle.remove(player);
                		 	ProgressDisplay.show(player, y, Main.defaultDelay + 1);
                			if(Main.serverVersions.get("Version") == 7){
                				player.sendMessage(prefix + ChatColor.GREEN + "Teleport Successfully");
                			} else {
                			if(Main.titleEnabled){
                				TitleSender.sendTitle(player, ChatColor.GOLD + "Teleport+");
                				TitleSender.sendSubtitle(player, ChatColor.GREEN + "Teleport Successfully");
                			} else {
                				player.sendMessage(prefix + ChatColor.GREEN + "Teleport Successfully");
                			}
                			}
                			teleporting.remove(player);
                			process.get(player).cancel();
                		} else {
                			PlayerStateUtil.onCountdownTick(player);
                			if(Main.serverVersions.get("Version") == 7){
                				player.sendMessage(prefix + "Teleport in " + x + " seconds...");
                			} else {
                				ProgressDisplay.show(player, y, Main.defaultDelay + 1);
                				if(Main.titleEnabled){
                				TitleSender.sendTitle(player, ChatColor.GOLD + "Teleport+");
                				TitleSender.sendSubtitle(player, ChatColor.WHITE + "Teleporting in " + x + " seconds...");
                			} else {
                				player.sendMessage(prefix + "Teleport in " + x + " seconds...");
                			}
                			}
                		}
                		} else {
                			teleporting.remove(player);
                			cancel();
                		}
                	}
                }.runTaskTimer(Main.getInstance(), 0, 20));
				type.remove(player);
				request.remove(player);
			}
		}
	}
	
	/**
	 * Sends a message only when the target's request points at this player; the request and type
	 * entries are left as they are.
	 */
	public static void declineRequest(Player player, Player target){
		if(request.get(target) == player){
			String message = Messages.get("message-decline");
			message = message.replace("{PLAYER}", target.getName());
			player.sendMessage(prefix + message);
		}
	}
	
	
    @EventHandler
    public void onMove(PlayerMoveEvent event){
    	Player player = event.getPlayer();
    	if(teleporting.get(player) == null){
    		return;
    	}
    	else if(teleporting.get(player) == true){
    		if(!lokasi.get(player).equals(player.getLocation().getX() 
    				+ player.getLocation().getY()
    						+ player.getLocation().getZ() + "")){
    			particle.remove(player);
    			teleporting.remove(player);
    			process.get(player).cancel();
    			if(Main.titleEnabled){
       				TitleSender.sendTitle(player, ChatColor.GOLD + "Teleport+");
       				TitleSender.sendSubtitle(player, ChatColor.RED + "Teleport Cancelled");
       			}
       			player.sendMessage(prefix + "Teleport cancelled !");
      		}
       	}
    }
 
}
