/*
 * Offers the two warp sources, Essentials and EasyWarp, as completions for the second argument of
 * the teleport command's convertwarp subcommand.
 */
package me.teleport.command;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class WarpTabCompleter implements TabCompleter{
	
	public List<String> onTabComplete(CommandSender sender,Command cmd, String label, String[] args) {
		if(cmd.getName().equals("teleport")) {
			if(args.length == 2) {
				if(args[0].equals("convertwarp")) {
					List<String> lista = Arrays.asList(new String[]{"Essentials","EasyWarp"});
					lista.sort(String::compareToIgnoreCase);
					return lista;
				} 
				
			}
		}
		// Returning null lets Bukkit fall back to its default completion for every other argument.
		return null;
		
	}
	

}
