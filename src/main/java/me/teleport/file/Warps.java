/*
 * Stores each warp as its own YAML file in the plugin's Warps folder and moves players to them.
 * setWarp and convertWarp write the files, isWarp checks that a file has the required keys,
 * getWarp lists the valid ones, and tpWarp and teleportWarp read a file back into a Location.
 * Warp-name lookups go through warpFile, and tpWarp drives its countdown through Teleport's static
 * maps, so moving cancels a warp countdown too.
 */
package me.teleport.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.teleport.event.Teleport;
import me.teleport.main.Main;
import me.teleport.particle.TripleCircleParticle;
import me.teleport.util.Messages;
import me.teleport.util.ProgressDisplay;
import me.teleport.util.PlayerStateUtil;
import me.teleport.util.TitleSender;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Warps {
	
	static String prefix = ChatColor.GOLD + "[TP+] " + ChatColor.WHITE;
	static Location lokasi;

	/**
	 * Lists only names that pass isWarp, e.g. spawn.yml and shop.yml give "Warps: spawn, shop"; a
	 * missing or empty folder gives "Warps: " with nothing after it.
	 */
	public static void getWarp(Player player){
		String path = Main.getInstance().getDataFolder()+File.separator+"Warps";
		File folder = new File(path);
		File[] list = folder.listFiles();
		ArrayList<String> result = new ArrayList<>();
              if(list != null && list.length != 0){
		for(int i = 0; i < list.length; i++){
			if(list[i].isFile() && list[i].getName().contains(".yml")){
			String name = list[i].getName();
			name = name.replace(".yml", "");
			if(isWarp(name)){
			result.add(name);
			}
			}
		}
              }
		 // The list prints as "[spawn, shop]"; removing the brackets leaves the comma-separated
		 // names.
		 String show = result.toString().trim();
		 show = show.replace("[", "");
		 show = show.replace("]", "");
		 player.sendMessage(prefix + "Warps: " + show);
	}
	
	/**
	 * Reuses an existing file of the same name, replacing its Name, World and coordinates; the
	 * location's yaw and pitch are not stored.
	 */
	public static void setWarp(Player player, Location location, String name){
		File folder = warpFile(name);
		if(folder == null){
			String message = Messages.get("message-warp-notvalid");
			message = message.replace("{WARP}", name);
			player.sendMessage(prefix + message);
			return;
		}
		FileConfiguration file = YamlConfiguration.loadConfiguration(folder);
		try {
			file.set("Name", name);
			file.set("World", location.getWorld().getName());
			file.set("X", location.getX());
			file.set("Y", location.getY());
			file.set("Z", location.getZ());
			file.save(folder);
			String message = Messages.get("message-warp-created");
			message = message.replace("{WARP}", name);
			player.sendMessage(prefix + message);
		} catch(IOException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads one warp file of another plugin (world, x, y, z, yaw and pitch) and writes it as
	 * Warps/<file name without .yml>.yml.
	 */
	public static void convertWarp(File warp){
		FileConfiguration ori = YamlConfiguration.loadConfiguration(warp);
		String name = warp.getName().replace(".yml", "");
		File folder = new File(Main.getInstance().getDataFolder() + File.separator + "Warps", name + ".yml");
		FileConfiguration file = YamlConfiguration.loadConfiguration(folder);
		try {
			file.set("Name", name);
			for(String key : new String[]{"World", "X", "Y", "Z", "Yaw", "Pitch"}){
				// Source keys are the lowercase forms, e.g. "x" in the old file becomes "X" here;
				// a key the source lacks is set to null, which leaves it out of the new file.
				file.set(key, ori.get(key.toLowerCase()));
			}
			file.save(folder);
		} catch(IOException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike teleportWarp, waits through the same countdown as player requests: it fills
	 * Teleport's lokasi, teleporting, particle and process entries so onMove can cancel it, and
	 * with a delay of 5 moves the player on the sixth run.
	 */
	public static void tpWarp(Player player, String warp){
		File folder = warpFile(warp);
		if(folder == null){
			return;
		}
		Teleport.lokasi.put(player, player.getLocation().getX() 
				+ player.getLocation().getY()
						+ player.getLocation().getZ() + "");
		final FileConfiguration file = YamlConfiguration.loadConfiguration(folder);
		// The world is looked up when the countdown starts; the coordinates are read from the same
		// loaded file when it ends.
		final World world = Bukkit.getWorld(file.getString("World"));
		Teleport.teleporting.put(player, true);
		Teleport.particle.put(player, true);
		TripleCircleParticle.play(player);
		Teleport.process.put(player, new BukkitRunnable(){
        	int x = Main.defaultDelay +1;
        	int y = 0;
        	public void run(){
        		x = x - 1;
        		y = y + 1;
        		if(Teleport.teleporting.get(player) == null){
        		}
        		else if(x <= 0){
        			PlayerStateUtil.onCountdownEnd(player);
        			PlayerStateUtil.beforeTeleport(player);
        			player.teleport(new Location(world, 
    		        		file.getDouble("X"),
    		        		file.getDouble("Y"),
    		        		file.getDouble("Z")));
        			Teleport.particle.remove(player);
        			Teleport.teleporting.remove(player);
        			String name = file.getString("Name");
        			String message = Messages.get("message-warp-teleported");
        			message = message.replace("{WARP}", name);
        			player.sendMessage(prefix + message);
        			// cancel() only stops later runs; the rest of this run still sends the success
        			// messages.
        			cancel();
        			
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
        			}
        }.runTaskTimer(Main.getInstance(), 0, 20));
	}
	
	/**
	 * Moves the player at once, with no countdown and no message; an invalid name returns
	 * silently.
	 */
	public static void teleportWarp(Player player, String warp){
		File folder = warpFile(warp);
		if(folder == null){
			return;
		}
		PlayerStateUtil.beforeTeleport(player);
		FileConfiguration file = YamlConfiguration.loadConfiguration(folder);
		World world = Bukkit.getWorld(file.getString("World"));
		player.teleport(new Location(world, 
        		file.getDouble("X"),
        		file.getDouble("Y"),
        		file.getDouble("Z")));
	}
	
	/**
	 * A warp exists only if its file has World, Name, X, Y and Z; a missing file loads empty and
	 * so fails the check.
	 */
	public static boolean isWarp(String warp){
		File folder = warpFile(warp);
		if(folder == null){
			return false;
		}
		FileConfiguration file = YamlConfiguration.loadConfiguration(folder);
		if(file.contains("World") 
				&& file.contains("Name")
				&& file.contains("X") 
				&& file.contains("Y")
				&& file.contains("Z")){
			return true;
		} else {
			return false;
		
		}
	}
	
	/**
	 * Resolves a name to Warps/<name>.yml and returns null when the canonical path falls outside
	 * the Warps folder, e.g. "../config" points one level up and is refused; the trailing
	 * separator also stops a sibling folder such as "Warps2" from passing the prefix test.
	 */
	private static File warpFile(String warp){
		File base = new File(Main.getInstance().getDataFolder() + File.separator + "Warps");
		File file = new File(base, warp + ".yml");
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			if(file.getCanonicalPath().startsWith(basePath)){
				return file;
			}
		} catch(IOException e){
			e.printStackTrace();
		}
		return null;
	}
	
}
