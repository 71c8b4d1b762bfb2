/*
 * Runs the plugin's teleport, request, warp, spawn and home chat commands from one Bukkit
 * CommandExecutor. onCommand compares the command name against each supported command and runs the
 * matching block, usually checking a permission node, then the argument count, then replying with
 * a Messages template whose placeholders such as {PLAYER} are replaced. Teleports, requests, warps
 * and homes are handed to PlayerTeleport and Warps, with a new PlayerTeleport built per call for
 * the player concerned. Spawn, homes, warps and each player's Lock flag live in YAML files under
 * the plugin's data folder and are loaded fresh on each command. The static helpers isInteger and
 * isInsideFolder check coordinate arguments and keep warp file names inside the Warps folder.
 */
package me.teleport.command;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.teleport.file.Warps;
import me.teleport.main.Main;
import me.teleport.util.JsonMessenger;
import me.teleport.util.Messages;
import me.teleport.teleporter.PlayerTeleport;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Declares no fields, so one instance can serve all the commands it is registered for; all shared
 * state comes from Main's static fields and the YAML files.
 */
public class TeleportCommand
implements CommandExecutor {
    /**
     * Each command name is tested in turn. Except for the coordinate /tp form and the disabled
     * warp commands, which return early, every matching block runs and then falls through to the
     * final return.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // These locals are shared by several command blocks, and each block assigns them before
        // reading them.
        File dataFile;
        int x;
        String msg;
        String msg1;
        String msg2;
        String[] messages;
        String message;
        TextComponent accept;
        Player one;
        Player two;
        // Read once per call and put in front of most replies.
        String prefix = Main.prefix;
        // The coordinate form is handled first, before the console check below, so the console may
        // use the four-argument form that moves another player.
        if (command.getName().equals("tp") && args.length >= 3 && args.length <= 4) {
            if (sender.hasPermission("teleport.coor")) {
                if (args.length == 3) {
                    // All three values must parse as int before anything is sent or moved.
                    if (TeleportCommand.isInteger(args[0]) && TeleportCommand.isInteger(args[1]) && TeleportCommand.isInteger(args[2])) {
                        if (sender instanceof Player) {
                            Player player = (Player)sender;
                            message = Messages.get("message-teleportedself-coor");
                            message = message.replace("{X}", args[0]);
                            message = message.replace("{Y}", args[1]);
                            message = message.replace("{Z}", args[2]);
                            sender.sendMessage(String.valueOf(prefix) + message);
                            // The whole-number coordinates become a Location in the player's
                            // current world with yaw and pitch 0, so /tp 10 64 -5 lands on exactly
                            // (10.0, 64.0, -5.0).
                            player.teleport(new Location(player.getWorld(), Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2])));
                        } else {
                            sender.sendMessage(String.valueOf(prefix) + Messages.get("message-notplayer"));
                        }
                    }
                } else if (args.length == 4) {
                    // In the four-argument form the first argument is the player name and the next
                    // three are the coordinates.
                    if (TeleportCommand.isInteger(args[1]) && TeleportCommand.isInteger(args[2]) && TeleportCommand.isInteger(args[3])) {
                        // getPlayer only finds online players, so an offline name takes the
                        // not-found branch.
                        if (Bukkit.getServer().getPlayer(args[0]) != null) {
                            Player target = Bukkit.getServer().getPlayer(args[0]);
                            message = Messages.get("message-teleported-coor-player");
                            message = message.replace("{TARGET}", target.getName());
                            message = message.replace("{X}", args[1]);
                            message = message.replace("{Y}", args[2]);
                            message = message.replace("{Z}", args[3]);
                            sender.sendMessage(String.valueOf(prefix) + message);
                            message = Messages.get("message-teleported-coor-target");
                            // The console has no player name, so the literal "Console" fills
                            // {PLAYER} in the target's message.
                            if (sender instanceof Player) {
                                message = message.replace("{PLAYER}", ((Player)sender).getName());
                            } else {
                                message = message.replace("{PLAYER}", "Console");
                            }
                            message = message.replace("{X}", args[1]);
                            message = message.replace("{Y}", args[2]);
                            message = message.replace("{Z}", args[3]);
                            target.sendMessage(String.valueOf(prefix) + message);
                            // The target is moved within its own world, not the sender's.
                            target.teleport(new Location(target.getWorld(), Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3])));
                        } else {
                            sender.sendMessage(String.valueOf(prefix) + Messages.get("message-playernotfound"));
                        }
                    } else {
                        sender.sendMessage(String.valueOf(prefix) + Messages.get("message-wrongcmd-tpcoor"));
                    }
                }
            } else {
                sender.sendMessage(String.valueOf(prefix) + Messages.get("message-nopermission"));
            }
            // Returning here keeps a three- or four-argument /tp out of the blocks below, where
            // the /tp block would otherwise also send its wrong-usage reply.
            return true;
        }
        // player stays null when the sender is the console. It may run /teleport, /delspawn and
        // the /tp forms that move no sender; other commands get the not-a-player reply.
        Player player = null;
        if (sender instanceof Player) {
            player = (Player)sender;
        } else if (!command.getName().equals("teleport") && !command.getName().equals("delspawn") && !(command.getName().equals("tp") && args.length != 1)) {
            sender.sendMessage(String.valueOf(prefix) + Messages.get("message-notplayer"));
            return true;
        }
        if (command.getName().equals("tp")) {
            if (sender.hasPermission("teleport.tp")) {
                if (args.length == 1) {
                    // The one-argument form moves the sender to the named player.
                    one = Bukkit.getServer().getPlayer(args[0]);
                    if (one != null) {
                        // Compared by reference with the sender, so a player naming themselves
                        // gets the self-teleport reply and is not moved.
                        if (one != sender) {
                            message = Messages.get("message-teleporting");
                            message = message.replace("{PLAYER}", "You");
                            message = message.replace("{LOCATION}", one.getName());
                            sender.sendMessage(String.valueOf(prefix) + message);
                            // player is not null here, because a console /tp with exactly one
                            // argument was turned away above.
                            player.teleport(one);
                        } else {
                            sender.sendMessage(String.valueOf(prefix) + Messages.get("message-tptoself"));
                        }
                    } else {
                        sender.sendMessage(String.valueOf(prefix) + Messages.get("message-playernotfound"));
                    }
                } else if (args.length == 2) {
                    // The two-argument form moves the first named player to the second, and is the
                    // form the console can use.
                    one = Bukkit.getServer().getPlayer(args[0]);
                    two = Bukkit.getServer().getPlayer(args[1]);
                    if (one != null && two != null) {
                        one.teleport(two);
                        message = Messages.get("message-teleporting");
                        message = message.replace("{PLAYER}", one.getName());
                        message = message.replace("{LOCATION}", two.getName());
                        sender.sendMessage(String.valueOf(prefix) + message);
                    } else {
                        sender.sendMessage(String.valueOf(prefix) + Messages.get("message-playernotfound"));
                    }
                } else {
                    // Reached for /tp with no arguments; the three- and four-argument forms have
                    // already returned.
                    sender.sendMessage(String.valueOf(prefix) + Messages.get("message-wrongcmd-tp"));
                }
            } else {
                sender.sendMessage(String.valueOf(prefix) + Messages.get("message-nopermission"));
            }
        }
        if (command.getName().equals("tphere")) {
            // player is not null here, because a console /tphere was turned away above.
            if (player.hasPermission("teleport.tphere")) {
                if (args.length == 1) {
                    one = Bukkit.getServer().getPlayer(args[0]);
                    if (one != null) {
                        if (one != sender) {
                            message = Messages.get("message-teleporting");
                            message = message.replace("{PLAYER}", one.getName());
                            message = message.replace("{LOCATION}", "Your");
                            sender.sendMessage(String.valueOf(prefix) + message);
                            // Moves the named player to the sender, the reverse of /tp with one
                            // argument.
                            one.teleport(player);
                        } else {
                            sender.sendMessage(String.valueOf(prefix) + Messages.get("message-tptoself"));
                        }
                    } else {
                        sender.sendMessage(String.valueOf(prefix) + Messages.get("message-playernotfound"));
                    }
                } else {
                    player.sendMessage(String.valueOf(prefix) + Messages.get("message-wrongcmd-tphere"));
                }
            } else {
                player.sendMessage(String.valueOf(prefix) + Messages.get("message-nopermission"));
            }
        }
        if (command.getName().equals("tpa")) {
            if (player.hasPermission("teleport.tpa")) {
                if (args.length == 1) {
                    one = Bukkit.getServer().getPlayer(args[0]);
                    if (one != null) {
                        if (one != sender) {
                            // For a target named Steve this is PlayersData/Steve.yml under the
                            // plugin's data folder, the same file /tptoggle writes.
                            dataFile = new File(Main.getInstance().getDataFolder() + File.separator + "PlayersData", one.getName() + ".yml");
                            FileConfiguration file = YamlConfiguration.loadConfiguration(dataFile);
                            // A missing file or missing key reads as false, so players who never
                            // ran /tptoggle accept requests.
                            if (!file.getBoolean("Lock")) {
                                message = Messages.get("message-requesttpa-player");
                                message = message.replace("{LOCATION}", one.getName());
                                sender.sendMessage(String.valueOf(prefix) + message);
                                message = Messages.get("message-requesttpa-target");
                                message = message.replace("{PLAYER}", player.getName());
                                // Splits the template on the two-character sequence "/n", so "Line
                                // one/nLine two" becomes two chat lines.
                                messages = message.split("/n");
                                if (!Main.requestJson) {
                                    for (x = 0; x < messages.length; ++x) {
                                        if (messages[x].contains("{SECOND}")) {
                                            // Only lines that contain {SECOND} are rewritten, with
                                            // the request timeout from Main.
                                            messages[x] = messages[x].replace("{SECOND}", Main.requestTimeout.toString());
                                        }
                                        one.sendMessage(String.valueOf(prefix) + messages[x]);
                                    }
                                } else if (Main.requestJson) {
                                    // Built only in JSON mode, from the same Main.requestJson flag
                                    // tested above.
                                    accept = new TextComponent(String.valueOf(ChatColor.GREEN) + ""+ChatColor.BOLD + "[Accept]");
                                    accept.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(String.valueOf(ChatColor.GREEN) + "Click to accept teleport request !").create()));
                                    accept.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpaccept"));
                                    // In JSON mode only the first "/n" line is sent, with {ACCEPT}
                                    // replaced, and {SECOND} is not substituted.
                                    msg = messages[0];
                                    msg = msg.replace("{ACCEPT}", accept.toLegacyText());
                                    one.sendMessage(String.valueOf(prefix) + msg);
                                    message = Messages.get("message-json-accept");
                                    // The template must hold at least two "|" separators. "a|b|c"
                                    // gives three parts, while fewer parts throws
                                    // ArrayIndexOutOfBoundsException at the indexing below.
                                    messages = message.split("\\|");
                                    msg = messages[0];
                                    msg1 = messages[1];
                                    msg2 = messages[2];
                                    // The three parts go to JsonMessenger in order, together with
                                    // the command string "/tpaccept".
                                    JsonMessenger.sendJsonMessage(one, msg, msg1, msg2, "/tpaccept");
                                    // The decline template follows the same three-part "|" format,
                                    // paired with "/tpdeny".
                                    message = Messages.get("message-json-decline");
                                    messages = message.split("\\|");
                                    msg = messages[0];
                                    msg1 = messages[1];
                                    msg2 = messages[2];
                                    JsonMessenger.sendJsonMessage(one, msg, msg1, msg2, "/tpdeny");
                                }
                                // The request is recorded on a PlayerTeleport for the target, with
                                // the sender and the type "TPA". The target's later /tpaccept or
                                // /tpdeny builds its own PlayerTeleport to act on it.
                                PlayerTeleport t = new PlayerTeleport(one);
                                t.setRequest(player, "TPA");
                            } else {
                                player.sendMessage(String.valueOf(prefix) + Messages.get("message-cantteleport"));
                            }
                        } else {
                            sender.sendMessage(String.valueOf(prefix) + Messages.get("message-tptoself"));
                        }
                    } else {
                        sender.sendMessage(String.valueOf(prefix) + Messages.get("message-playernotfound"));
                    }
                } else {
                    sender.sendMessage(String.valueOf(prefix) + Messages.get("message-wrongcmd-tpa"));
                }
            } else {
                sender.sendMessage(String.valueOf(prefix) + Messages.get("message-nopermission"));
            }
        }
        if (command.getName().equals("tpahere")) {
            // Same flow as /tpa, with its own message keys and request type. The permission is
            // checked on sender, and player is not null because the console was turned away above.
            if (sender.hasPermission("teleport.tpahere")) {
                if (args.length == 1) {
                    one = Bukkit.getServer().getPlayer(args[0]);
                    if (one != null) {
                        if (one != sender) {
                            // The same Lock check as /tpa, read from the target's own data file.
                            dataFile = new File(Main.getInstance().getDataFolder() + File.separator + "PlayersData", one.getName() + ".yml");
                            FileConfiguration file = YamlConfiguration.loadConfiguration(dataFile);
                            if (!file.getBoolean("Lock")) {
                                message = Messages.get("message-requesttpahere-player");
                                message = message.replace("{LOCATION}", one.getName());
                                sender.sendMessage(String.valueOf(prefix) + message);
                                message = Messages.get("message-requesttpahere-target");
                                message = message.replace("{PLAYER}", player.getName());
                                messages = message.split("/n");
                                if (!Main.requestJson) {
                                    for (x = 0; x < messages.length; ++x) {
                                        if (messages[x].contains("{SECOND}")) {
                                            messages[x] = messages[x].replace("{SECOND}", Main.requestTimeout.toString());
                                        }
                                        one.sendMessage(String.valueOf(prefix) + messages[x]);
                                    }
                                } else if (Main.requestJson) {
                                    accept = new TextComponent(String.valueOf(ChatColor.GREEN) + ""+ChatColor.BOLD + "[Accept]");
                                    accept.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(String.valueOf(ChatColor.GREEN) + "Click to accept teleport request !").create()));
                                    accept.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpaccept"));
                                    msg = messages[0];
                                    msg = msg.replace("{ACCEPT}", accept.toLegacyText());
                                    one.sendMessage(String.valueOf(prefix) + msg);
                                    message = Messages.get("message-json-accept");
                                    messages = message.split("\\|");
                                    msg = messages[0];
                                    msg1 = messages[1];
                                    msg2 = messages[2];
                                    JsonMessenger.sendJsonMessage(one, msg, msg1, msg2, "/tpaccept");
                                    message = Messages.get("message-json-decline");
                                    messages = message.split("\\|");
                                    msg = messages[0];
                                    msg1 = messages[1];
                                    msg2 = messages[2];
                                    JsonMessenger.sendJsonMessage(one, msg, msg1, msg2, "/tpdeny");
                                }
                                PlayerTeleport p = new PlayerTeleport(one);
                                // The "TPAHERE" type is what sets this request apart from a /tpa
                                // request once it is accepted.
                                p.setRequest(player, "TPAHERE");
                            } else {
                                player.sendMessage(String.valueOf(prefix) + Messages.get("message-cantteleport"));
                            }
                        } else {
                            sender.sendMessage(String.valueOf(prefix) + Messages.get("message-tptoself"));
                        }
                    } else {
                        sender.sendMessage(String.valueOf(prefix) + Messages.get("message-playernotfound"));
                    }
                } else {
                    sender.sendMessage(String.valueOf(prefix) + Messages.get("message-wrongcmd-tpahere"));
                }
            } else {
                sender.sendMessage(String.valueOf(prefix) + Messages.get("message-nopermission"));
            }
        }
        if (command.getName().equals("tpaccept")) {
            if (player.hasPermission("teleport.tpaccept")) {
                if (args.length == 0) {
                    // A new PlayerTeleport for the accepting player; acceptRequest works on
                    // whatever request was last recorded for this player by setRequest.
                    PlayerTeleport p = new PlayerTeleport(player);
                    p.acceptRequest();
                } else {
                    player.sendMessage(String.valueOf(prefix) + Messages.get("message-wrongcmd-tpaccept"));
                }
            } else {
                player.sendMessage(String.valueOf(prefix) + Messages.get("message-nopermission"));
            }
        }
        if (command.getName().equals("tpdeny")) {
            if (player.hasPermission("teleport.tpdeny")) {
                if (args.length == 0) {
                    PlayerTeleport p = new PlayerTeleport(player);
                    // removeRequest discards the pending request for this player without
                    // teleporting anyone.
                    p.removeRequest();
                } else {
                    player.sendMessage(String.valueOf(prefix) + Messages.get("message-wrongcmd-tpdeny"));
                }
            } else {
                player.sendMessage(String.valueOf(prefix) + Messages.get("message-nopermission"));
            }
        }
        if (command.getName().equals("setwarp")) {
            // Checked before the permission, so while warps are disabled nobody gets the
            // no-permission reply either.
            if (Main.warpDisabled) return false;
            if (player.hasPermission("teleport.warp.set")) {
                if (args.length == 1) {
                    File warpsFolder = new File(Main.getInstance().getDataFolder() + File.separator + "Warps");
                    // The raw argument becomes the file name, so "spawn" maps to Warps/spawn.yml.
                    dataFile = new File(warpsFolder, args[0] + ".yml");
                    // As an example, "../config" resolves to a file outside Warps, so it is
                    // refused with the wrong-usage message instead of being written.
                    if (!TeleportCommand.isInsideFolder(warpsFolder, dataFile)) {
                        player.sendMessage(String.valueOf(prefix) + Messages.get("message-wrongcmd-setwarp"));
                    } else if (dataFile.exists()) {
                        player.sendMessage(String.valueOf(prefix) + Messages.get("message-warpalreadyexists"));
                    } else {
                        // The sender's current location is stored under the given name by
                        // Warps.setWarp.
                        Warps.setWarp(player, player.getLocation(), args[0]);
                    }
                } else {
                    player.sendMessage(String.valueOf(prefix) + Messages.get("message-wrongcmd-setwarp"));
                }
            } else {
                player.sendMessage(String.valueOf(prefix) + Messages.get("message-nopermission"));
            }
        }
        if (command.getName().equals("delwarp")) {
            if (Main.warpDisabled) return false;
            if (player.hasPermission("teleport.warp.delete")) {
                if (args.length == 1) {
                    File warpsFolder = new File(Main.getInstance().getDataFolder() + File.separator + "Warps");
                    dataFile = new File(warpsFolder, args[0] + ".yml");
                    // The same containment check as /setwarp, so /delwarp cannot remove files
                    // outside the Warps folder.
                    if (TeleportCommand.isInsideFolder(warpsFolder, dataFile) && dataFile.exists()) {
                        // The boolean result of delete is not checked, so the deleted message is
                        // sent either way.
                        dataFile.delete();
                        message = Messages.get("message-warp-deleted");
                        message = message.replace("{WARP}", args[0]);
                        player.sendMessage(String.valueOf(ChatColor.GOLD) + "[TP+] " + ChatColor.WHITE + message);
                    } else {
                        player.sendMessage(String.valueOf(prefix) + args[0] + " doesnt exists !");
                    }
                } else {
                    player.sendMessage(String.valueOf(prefix) + Messages.get("message-wrongcmd-delwarp"));
                }
            } else {
                player.sendMessage(String.valueOf(prefix) + Messages.get("message-nopermission"));
            }
        }
        if (command.getName().equals("warp")) {
            if (Main.warpDisabled) return false;
            if (player.hasPermission("teleport.warp.warp")) {
                if (args.length == 0) {
                    // The no-argument form is handed wholly to Warps.getWarp, with no reply from
                    // here.
                    Warps.getWarp(player);
                } else if (args.length == 1) {
                    String name = args[0];
                    File warpsFolder = new File(Main.getInstance().getDataFolder() + File.separator + "Warps");
                    dataFile = new File(warpsFolder, name + ".yml");
                    if (TeleportCommand.isInsideFolder(warpsFolder, dataFile) && dataFile.exists()) {
                        // The file existing is not enough; Warps must also accept the warp's
                        // contents.
                        if (Warps.isWarp(name)) {
                            PlayerTeleport p = new PlayerTeleport(player);
                            // Operators take the direct teleportToWarp path, and everyone else
                            // goes through startWarpTeleport.
                            if (player.isOp()) {
                                p.teleportToWarp(name);
                            } else {
                                p.startWarpTeleport(name);
                            }
                            // Sent right after the teleport is started, whichever path was taken.
                            message = Messages.get("message-warp-teleporting");
                            message = message.replace("{WARP}", args[0]);
                            player.sendMessage(String.valueOf(prefix) + message);
                        } else {
                            message = Messages.get("message-warp-notvalid");
                            message = message.replace("{WARP}", args[0]);
                            player.sendMessage(String.valueOf(prefix) + message);
                        }
                    } else {
                        message = Messages.get("message-warp-notvalid");
                        message = message.replace("{WARP}", args[0]);
                        player.sendMessage(String.valueOf(prefix) + message);
                    }
                } else {
                    message = Messages.get("message-wrongcmd-warp");
                    sender.sendMessage(String.valueOf(prefix) + message);
                }
            } else {
                sender.sendMessage(String.valueOf(prefix) + Messages.get("message-nopermission"));
            }
        }
        if (command.getName().equals("teleport")) {
            // The console may run this block, since it was exempted from the player check above.
            if (sender.hasPermission("teleport.admin")) {
                if (args.length >= 1) {
                    if (args.length == 1) {
                        if (args[0].equals("reload")) {
                            // Main.loadSettings reloads the settings held in Main's static fields,
                            // such as the prefix, request timeout and JSON flag, which later
                            // commands read.
                            Main.loadSettings();
                            sender.sendMessage(String.valueOf(prefix) + "Config reloaded");
                        } else if (args[0].equals("help")) {
                            sender.sendMessage(String.valueOf(ChatColor.GOLD) + "===== Teleport+ =====");
                            sender.sendMessage(String.valueOf(ChatColor.GOLD) + "/tp <player>");
                            sender.sendMessage(String.valueOf(ChatColor.GOLD) + "/tphere <player>");
                            sender.sendMessage(String.valueOf(ChatColor.GOLD) + "/tpa <player>");
                            sender.sendMessage(String.valueOf(ChatColor.GOLD) + "/tpahere <player>");
                            sender.sendMessage(String.valueOf(ChatColor.GOLD) + "/tpaccept");
                            sender.sendMessage(String.valueOf(ChatColor.GOLD) + "/tpdeny");
                            sender.sendMessage(String.valueOf(ChatColor.GOLD) + "/teleport convertwarp <plugin name>");
                            sender.sendMessage(String.valueOf(ChatColor.GOLD) + "/teleport reload");
                            sender.sendMessage(String.valueOf(ChatColor.GOLD) + "=====================");
                        } else if (args[0].equals("convertwarp")) {
                            // "convertwarp" without a source plugin name gets its own usage
                            // message.
                            sender.sendMessage(String.valueOf(prefix) + Messages.get("message-wrongcmd-convertwarp"));
                        } else {
                            message = Messages.get("message-wrongcmd-teleport");
                            sender.sendMessage(String.valueOf(prefix) + message);
                        }
                    } else if (args.length == 2) {
                        File source;
                        FileConfiguration warp;
                        if (args[0].equals("convertwarp")) {
                            // The source name is matched without regard to case, so "Essentials"
                            // and "ESSENTIALS" both work.
                            if (args[1].equalsIgnoreCase("essentials")) {
                                int amount = 0;
                                Plugin ess = Bukkit.getPluginManager().getPlugin("Essentials");
                                source = new File(ess.getDataFolder() + File.separator + "warps");
                                // listFiles returns null when the path is not a readable
                                // directory, which the check below treats like an empty folder.
                                File[] list = source.listFiles();
                                if (!(list == null || list.length == 0)) {
                                    for (x = 0; x < list.length; ++x) {
                                        // Only regular files whose names contain ".yml" are handed
                                        // on; subfolders and other files are skipped.
                                        if (!list[x].isFile() || !list[x].getName().contains(".yml")) continue;
                                        Warps.convertWarp(list[x]);
                                        // Counts the files handed to Warps.convertWarp, so the
                                        // total reports attempts rather than confirmed writes.
                                        ++amount;
                                    }
                                }
                                sender.sendMessage(String.valueOf(prefix) + "Converted " + amount + " Warps");
                            } else if (args[1].equalsIgnoreCase("easywarp")) {
                                int amount = 0;
                                Plugin ew = Bukkit.getPluginManager().getPlugin("EasyWarp");
                                source = new File(ew.getDataFolder(), "warps.yml");
                                FileConfiguration yml = YamlConfiguration.loadConfiguration(source);
                                // getKeys(false) returns only the direct children of "warps", so
                                // an entry warps.mine.x gives the key "mine".
                                for (String key : yml.getConfigurationSection("warps").getKeys(false)) {
                                    File warpFile = new File(Main.getInstance().getDataFolder() + File.separator + "Warps", key + ".yml");
                                    // An existing warp file of the same name is loaded first, so
                                    // the fields below overwrite it while any other keys it holds
                                    // are kept.
                                    warp = YamlConfiguration.loadConfiguration(warpFile);
                                    try {
                                        warp.set("Name", key);
                                        // Values are copied as raw objects; a missing source value
                                        // is null, and setting null removes that key from the
                                        // warp.
                                        warp.set("World", yml.get("warps." + key + ".world"));
                                        warp.set("X", yml.get("warps." + key + ".x"));
                                        warp.set("Y", yml.get("warps." + key + ".y"));
                                        warp.set("Z", yml.get("warps." + key + ".z"));
                                        warp.set("Yaw", yml.get("warps." + key + ".yaw"));
                                        warp.set("Pitch", yml.get("warps." + key + ".pitch"));
                                        warp.save(warpFile);
                                        // Counted only after save succeeds, so a failed write is
                                        // printed but not included in the total.
                                        ++amount;
                                    }
                                    catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                sender.sendMessage(String.valueOf(prefix) + "Converted " + amount + " Warps");
                            } else {
                                // Any other name in the second argument is answered here, naming
                                // the unknown plugin.
                                sender.sendMessage(String.valueOf(prefix) + "There's no " + args[1] + ", please tab to see more !");
                            }
                        }
                    } else {
                        message = Messages.get("message-wrongcmd-teleport");
                        sender.sendMessage(String.valueOf(prefix) + message);
                    }
                } else {
                    message = Messages.get("message-wrongcmd-teleport");
                    sender.sendMessage(String.valueOf(prefix) + message);
                }
            } else {
                sender.sendMessage(String.valueOf(prefix) + Messages.get("message-nopermission"));
            }
        }
        if (command.getName().equals("tptoggle")) {
            if (sender.hasPermission("teleport.toggle")) {
                if (args.length == 0) {
                    // Keyed by the sender's own name, so each player toggles only their own Lock
                    // flag.
                    dataFile = new File(Main.getInstance().getDataFolder() + File.separator + "PlayersData", sender.getName() + ".yml");
                    FileConfiguration file = YamlConfiguration.loadConfiguration(dataFile);
                    // Flips the flag, and a missing key counts as false, so the first /tptoggle
                    // sets Lock to true and blocks incoming /tpa and /tpahere.
                    if (file.getBoolean("Lock")) {
                        file.set("Lock", false);
                    } else {
                        file.set("Lock", true);
                    }
                    try {
                        file.save(dataFile);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                    msg = Messages.get("message-teleporttoggle");
                    // The reply reads the value back from the in-memory config, so it shows the
                    // new state even if the save failed, for example "true" after locking.
                    msg = msg.replace("{TOGGLE}", Boolean.toString(file.getBoolean("Lock")));
                    player.sendMessage(String.valueOf(prefix) + msg);
                } else {
                    message = Messages.get("message-wrongcmd-teleport");
                    player.sendMessage(String.valueOf(prefix) + message);
                }
            } else {
                player.sendMessage(String.valueOf(prefix) + Messages.get("message-nopermission"));
            }
        }
        if (command.getName().equals("setspawn")) {
            if (sender.hasPermission("teleport.spawn.set")) {
                // Any arguments make the command do nothing and send no reply.
                if (args.length == 0) {
                    dataFile = new File(Main.getInstance().getDataFolder(), "spawn.yml");
                    FileConfiguration file = YamlConfiguration.loadConfiguration(dataFile);
                    // Stores the world by name and the position as doubles, with yaw and pitch as
                    // floats, all at the top level of spawn.yml.
                    file.set("World", player.getWorld().getName());
                    file.set("X", player.getLocation().getX());
                    file.set("Y", player.getLocation().getY());
                    file.set("Z", player.getLocation().getZ());
                    file.set("Yaw", player.getLocation().getYaw());
                    file.set("Pitch", player.getLocation().getPitch());
                    try {
                        file.save(dataFile);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                    msg = Messages.get("message-spawn-created");
                    player.sendMessage(String.valueOf(prefix) + msg);
                }
            } else {
                sender.sendMessage(String.valueOf(prefix) + Messages.get("message-nopermission"));
            }
        }
        if (command.getName().equals("spawn")) {
            if (sender.hasPermission("teleport.spawn.spawn")) {
                dataFile = new File(Main.getInstance().getDataFolder(), "spawn.yml");
                // Only the file's existence is checked here; its contents are read by
                // PlayerTeleport.
                if (dataFile.exists()) {
                    PlayerTeleport p = new PlayerTeleport(player);
                    // The same split as warps: operators move at once through teleportToSpawn, and
                    // others go through startSpawnTeleport.
                    if (player.isOp()) {
                        p.teleportToSpawn();
                    } else {
                        p.startSpawnTeleport();
                    }
                } else {
                    player.sendMessage(String.valueOf(prefix) + Messages.get("message-spawn-notdefined"));
                }
            } else {
                sender.sendMessage(String.valueOf(prefix) + Messages.get("message-nopermission"));
            }
        }
        // Open to the console as well, since it acts only on a file and never on the sender.
        if (command.getName().equals("delspawn")) {
            if (sender.hasPermission("teleport.spawn.delete")) {
                dataFile = new File(Main.getInstance().getDataFolder(), "spawn.yml");
                if (dataFile.exists()) {
                    dataFile.delete();
                    sender.sendMessage(String.valueOf(prefix) + Messages.get("message-spawn-deleted"));
                } else {
                    sender.sendMessage(String.valueOf(prefix) + Messages.get("message-spawn-notdefined"));
                }
            } else {
                sender.sendMessage(String.valueOf(prefix) + Messages.get("message-nopermission"));
            }
        }
        if (command.getName().equals("home")) {
            if (sender.hasPermission("teleport.home.home")) {
                // Built once and used both for listing homes and for the teleport itself.
                PlayerTeleport p = new PlayerTeleport(player);
                if (args.length == 0) {
                    List<String> homes = p.listHomes();
                    // With no argument, zero homes gives the not-found reply, exactly one is used
                    // without being named, and two or more are listed.
                    if (homes.size() == 0) {
                        player.sendMessage(String.valueOf(prefix) + Messages.get("message-home-notfound"));
                    } else if (homes.size() == 1) {
                        if (player.isOp()) {
                            p.teleportToHome(homes.get(0));
                        } else {
                            p.startHomeTeleport(homes.get(0));
                        }
                    } else {
                        // Uses List.toString, so homes "base" and "farm" print as "Home: [base,
                        // farm]".
                        player.sendMessage(String.valueOf(prefix) + "Home: " + homes.toString());
                    }
                } else if (p.hasHome(args[0])) {
                    if (player.isOp()) {
                        p.teleportToHome(args[0]);
                    } else {
                        p.startHomeTeleport(args[0]);
                    }
                } else {
                    player.sendMessage(String.valueOf(prefix) + Messages.get("message-home-notvalid"));
                }
            } else {
                sender.sendMessage(String.valueOf(prefix) + Messages.get("message-nopermission"));
            }
        }
        if (command.getName().equals("sethome")) {
            if (sender.hasPermission("teleport.home.set")) {
                if (args.length == 1) {
                    PlayerTeleport p = new PlayerTeleport(player);
                    // Replacing an existing home is allowed even at the limit. With a limit of 3
                    // and three homes, "/sethome base" for an existing base goes through, while a
                    // new "farm" is refused.
                    if (!p.hasHome(args[0]) && p.listHomes().size() >= p.getMaxHomes()) {
                        player.sendMessage(String.valueOf(prefix) + Messages.get("message-home-reachmax"));
                        return true;
                    }
                    // This is the same per-player file that holds Lock, and loading it before
                    // saving keeps that flag and the other homes.
                    dataFile = new File(Main.getInstance().getDataFolder() + File.separator + "PlayersData", player.getName() + ".yml");
                    FileConfiguration file = YamlConfiguration.loadConfiguration(dataFile);
                    // Each home is a section Homes.<name> with World, X, Y, Z, Yaw and Pitch, the
                    // same fields /setspawn writes.
                    file.set("Homes." + args[0] + ".World", player.getWorld().getName());
                    file.set("Homes." + args[0] + ".X", player.getLocation().getX());
                    file.set("Homes." + args[0] + ".Y", player.getLocation().getY());
                    file.set("Homes." + args[0] + ".Z", player.getLocation().getZ());
                    file.set("Homes." + args[0] + ".Yaw", player.getLocation().getYaw());
                    file.set("Homes." + args[0] + ".Pitch", player.getLocation().getPitch());
                    try {
                        file.save(dataFile);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                    player.sendMessage(String.valueOf(prefix) + Messages.get("message-home-created").replace("{HOME}", args[0]));
                } else {
                    player.sendMessage(String.valueOf(prefix) + Messages.get("message-sethome-wrongcmd"));
                }
            } else {
                sender.sendMessage(String.valueOf(prefix) + Messages.get("message-nopermission"));
            }
        }
        if (command.getName().equals("delhome")) {
            if (sender.hasPermission("teleport.home.delete")) {
                if (args.length == 1) {
                    PlayerTeleport p = new PlayerTeleport(player);
                    // hasHome is checked first, so an unknown name gets the not-valid reply and
                    // the file is left untouched.
                    if (p.hasHome(args[0])) {
                        dataFile = new File(Main.getInstance().getDataFolder() + File.separator + "PlayersData", player.getName() + ".yml");
                        FileConfiguration file = YamlConfiguration.loadConfiguration(dataFile);
                        // Setting the section to null removes the home and all its fields.
                        file.set("Homes." + args[0], null);
                        try {
                            file.save(dataFile);
                            // Sent only after the save succeeds; a failed save prints the stack
                            // trace and sends no reply.
                            player.sendMessage(String.valueOf(prefix) + Messages.get("message-home-deleted").replace("{HOME}", args[0]));
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        player.sendMessage(String.valueOf(prefix) + Messages.get("message-home-notvalid"));
                    }
                } else {
                    player.sendMessage(String.valueOf(prefix) + Messages.get("message-delhome-wrongcmd"));
                }
            } else {
                sender.sendMessage(String.valueOf(prefix) + Messages.get("message-nopermission"));
            }
        }
        // Returns true, so Bukkit prints the command's usage text only for the warp commands while
        // warps are disabled. Every other branch sends its own reply.
        return true;
    }

    /**
     * Values outside the int range, such as "3000000000", return false, while "+5" and "-5"
     * return true.
     */
    public static boolean isInteger(String s) {
        try {
            // The parsed value is thrown away, and callers parse the same strings again when
            // building the Location.
            Integer.parseInt(s);
        }
        catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Returns true only when file's canonical path lies under folder, after resolving "." and ".."
     * segments.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            // The trailing separator matters. Without it, "/data/Warps2/x.yml" would pass a prefix
            // test against "/data/Warps".
            String folderPath = folder.getCanonicalPath() + File.separator;
            // For a file named "../spawn" the canonical path is /data/spawn.yml, which does not
            // start with "/data/Warps/", so the result is false.
            return file.getCanonicalPath().startsWith(folderPath);
        }
        catch (IOException e) {
            // If a canonical path cannot be worked out, the file counts as outside, so callers
            // reject the warp name.
            return false;
        }
    }
}
