/*
 * Makes sure messages.yml in the plugin's data folder holds every message key the plugin looks up.
 * checkMSG loads the file, writes a built-in default for each key that is absent and saves the
 * result back, so texts a server owner has edited are kept and only gaps are filled.
 */
package me.teleport.file;

import java.io.File;
import java.io.IOException;

import me.teleport.main.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FMessage
{

/**
 * Can run on every start: keys already present are never overwritten, so repeated calls change
 * nothing except entries that are missing.
 */
public static void checkMSG() {
    // A missing file loads as an empty configuration, so the first run writes every default and
    // the save at the end creates messages.yml.
    File msgLang = new File(Main.getInstance().getDataFolder(), "messages.yml");
    FileConfiguration Lang = YamlConfiguration.loadConfiguration(msgLang);
    // A key counts as missing when getString returns null for it; each key is checked on its own,
    // so a new message needs only another pair of lines like these.
    if (Lang.getString("message-playernotfound") == null) {
        Lang.set("message-playernotfound", "Player is not online !");
    }
    if (Lang.getString("message-nopermission") == null) {
        Lang.set("message-nopermission", "You dont have permission !");
    }
    if (Lang.getString("message-teleporting") == null) {
        Lang.set("message-teleporting", "Teleporting {PLAYER} to {LOCATION}'s location...");
    }
    if (Lang.getString("message-wrongcmd-tp") == null) {
        Lang.set("message-wrongcmd-tp", "/tp <player>");
    }
    if (Lang.getString("message-wrongcmd-tphere") == null) {
        Lang.set("message-wrongcmd-tphere", "/tphere <player>");
    }
    if (Lang.getString("message-wrongcmd-tpa") == null) {
        Lang.set("message-wrongcmd-tpa", "/tpa <player>");
    }
    if (Lang.getString("message-wrongcmd-tpahere") == null) {
        Lang.set("message-wrongcmd-tpahere", "/tpahere <player>");
    }
    if (Lang.getString("message-wrongcmd-tpaccept") == null) {
        Lang.set("message-wrongcmd-tpaccept", "/tpaccept");
    }
    if (Lang.getString("message-wrongcmd-tpdeny") == null) {
        Lang.set("message-wrongcmd-tpdeny", "/tpdeny");
    }
    if (Lang.getString("message-wrongcmd-teleport") == null) {
        Lang.set("message-wrongcmd-teleport", "/teleport help");
    }
    if (Lang.getString("message-wrongcmd-setwarp") == null) {
        Lang.set("message-wrongcmd-setwarp", "/setwarp <name>");
    }
    if (Lang.getString("message-wrongcmd-delwarp") == null) {
        Lang.set("message-wrongcmd-delwarp", "/delwarp <name>");
    }
    if (Lang.getString("message-wrongcmd-warp") == null) {
        Lang.set("message-wrongcmd-warp", "/warp <name>");
    }
    if (Lang.getString("message-tptoself") == null) {
        Lang.set("message-tptoself", "You cant teleport yourself !");
    }
    if (Lang.getString("message-requesttpa-player") == null) {
        Lang.set("message-requesttpa-player", "Send request teleport");
    }
    if (Lang.getString("message-requesttpa-target") == null) {
        // Curly-brace placeholders are filled in by the sending code: Teleport replaces {PLAYER}
        // with a name and Warps replaces {WARP} with the warp name.
        Lang.set("message-requesttpa-target", "{PLAYER} send you a teleport request to teleport to Your Location !/n/tpaccept to Accept/n/tpdeny to Decline/nThis Request will expired in {SECOND} seconds");
    }
    if (Lang.getString("message-requesttpahere-player") == null) {
        Lang.set("message-requesttpahere-player", "Send request teleport");
    }
    if (Lang.getString("message-requesttpahere-target") == null) {
        Lang.set("message-requesttpahere-target", "{PLAYER} send you a teleport request to teleport to His Location !/n/tpaccept to Accept/n/tpdeny to Decline/nThis Request will expired in {SECOND} seconds");
    }
    if (Lang.getString("message-accept") == null) {
        Lang.set("message-accept", "{PLAYER} accept your teleport request !");
    }
    if (Lang.getString("message-decline") == null) {
        Lang.set("message-decline", "{PLAYER} decline your teleport request !");
    }
    if (Lang.getString("message-norequest") == null) {
        Lang.set("message-norequest", "You dont have any teleport request !");
    }
    if (Lang.getString("message-request-accept") == null) {
        Lang.set("message-request-accept", "You accepted {PLAYER} teleport request !");
    }
    if (Lang.getString("message-request-decline") == null) {
        Lang.set("message-request-decline", "You decline {PLAYER} teleport request !");
    }
    if (Lang.getString("message-warp-created") == null) {
        Lang.set("message-warp-created", "{WARP} has been created !");
    }
    if (Lang.getString("message-warp-deleted") == null) {
        Lang.set("message-warp-deleted", "{WARP} has been removed !");
    }
    if (Lang.getString("message-warp-notvalid") == null) {
        Lang.set("message-warp-notvalid", "{WARP} is not valid !");
    }
    if (Lang.getString("message-warp-teleported") == null) {
        Lang.set("message-warp-teleported", "You have been teleported to {WARP} !");
    }
    if (Lang.getString("message-warp-teleporting") == null) {
        Lang.set("message-warp-teleporting", "Teleporting You to {WARP}...");
    }
    if (Lang.getString("message-json-chat") == null) {
        Lang.set("message-json-chat", "{PLAYER} send you a request teleport ! {ACCEPT} {DECLINE}");
    }
    // A failed save is only printed; the defaults then live only in this local object and are gone
    // when the method returns.
    try {
        Lang.save(msgLang);
    }
    catch (IOException e) {
        e.printStackTrace();
    }
}
}
