// Stand-in for the Bukkit server API (not the real server): the server and the test host that drives it.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final Map<String, World> worlds = new HashMap<>();
	final List<Entity> entities = new ArrayList<>();
	final Map<Particle, Integer> particles = new EnumMap<>(Particle.class);
	private final List<Player> players = new ArrayList<>();
	private final List<Timer> tasks = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final File folder;
	private final String mcVersion;
	private JavaPlugin plugin;
	private long now;

	private Server(File folder, String mcVersion) {
		this.folder = folder;
		this.mcVersion = mcVersion;
	}

	public static Server start(File folder, String mcVersion) {
		folder.mkdirs();
		Server s = new Server(folder, mcVersion);
		Bukkit.server = s;
		s.worlds.put("world", new World("world"));
		Map<String, Object> yml = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		try {
			s.plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		s.plugin.onEnable();
		return s;
	}

	/**
	 * Only an exact name, ignoring case, matches; Bukkit also accepts the shortest online name
	 * that starts with the given text.
	 */
	public Player getPlayer(String name) {
		for (Player p : players)
			if (p.getName().equalsIgnoreCase(name))
				return p;
		return null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public String getVersion() {
		return "git-Stub (MC: " + mcVersion + ")";
	}

	public File getFolder() {
		return folder;
	}

	public JavaPlugin plugin() {
		return plugin;
	}

	public ConsoleCommandSender console() {
		return console;
	}

	public BukkitTask schedule(Runnable task, long delay, long period) {
		Timer t = new Timer(task, now + delay, period);
		tasks.add(t);
		return t;
	}

	public Player join(String name, boolean op, String... permissions) {
		Player p = new Player(name, op, new Location(worlds.get("world"), 0, 64, 0), permissions);
		players.add(p);
		entities.add(p);
		return p;
	}

	public void command(CommandSender sender, String line) {
		String[] w = line.replaceFirst("^/", "").split(" ");
		PluginCommand c = plugin.getCommand(w[0].toLowerCase());
		if (c == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		CommandExecutor e = c.getExecutor();
		if ((e == null || !e.onCommand(sender, c, w[0], Arrays.copyOfRange(w, 1, w.length))) && !c.getUsage().isEmpty())
			sender.sendMessage(c.getUsage().replace("<command>", w[0]));
	}

	public List<String> tab(CommandSender sender, String line) {
		String[] w = line.replaceFirst("^/", "").split(" ", -1);
		PluginCommand c = plugin.getCommand(w[0].toLowerCase());
		List<String> r = c == null || c.getTabCompleter() == null ? null
				: c.getTabCompleter().onTabComplete(sender, c, w[0], Arrays.copyOfRange(w, 1, w.length));
		// Without a completer, or when it gives null, this returns an empty list; Bukkit falls
		// back to matching online player names.
		return r == null ? new ArrayList<String>() : r;
	}

	public void move(Player p, double x, double y, double z) {
		Location from = p.getLocation();
		go(p, from, new Location(from.getWorld(), x, y, z, from.getYaw(), from.getPitch()));
	}

	public void look(Player p, float yaw, float pitch) {
		Location to = p.getLocation();
		to.setYaw(yaw);
		to.setPitch(pitch);
		go(p, p.getLocation(), to);
	}

	private void go(Player p, Location from, Location to) {
		PlayerMoveEvent e = fire(new PlayerMoveEvent(p, from, to));
		if (!e.isCancelled())
			p.teleport(e.getTo());
	}

	public void damage(Player p, double amount) {
		// Only the event is fired; unlike Bukkit, an uncancelled event takes no health, since this
		// player has none.
		fire(new EntityDamageEvent(p, amount));
	}

	public Monster mob(double x, double y, double z) {
		Monster m = new Monster(new Location(worlds.get("world"), x, y, z));
		entities.add(m);
		return m;
	}

	public void sign(Player p, int x, int y, int z, String... lines) {
		Block b = p.getWorld().getBlockAt(x, y, z);
		String[] l = {"", "", "", ""};
		System.arraycopy(lines, 0, l, 0, lines.length);
		SignChangeEvent e = fire(new SignChangeEvent(b, p, l));
		if (!e.isCancelled()) {
			Sign s = new Sign(b);
			for (int i = 0; i < 4; i++)
				s.setLine(i, e.getLine(i));
		}
	}

	public void click(Player p, int x, int y, int z) {
		fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, p.getWorld().getBlockAt(x, y, z)));
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			now++;
			for (Timer t : new ArrayList<>(tasks))
				if (t.isCancelled())
					tasks.remove(t);
				else if (t.due <= now) {
					t.due += t.period;
					t.task.run();
				}
		}
	}

	public void waitSeconds(int s) {
		tick(20 * s);
	}

	public void quit(Player p) {
		players.remove(p);
		entities.remove(p);
	}

	public void stop() {
		plugin.onDisable();
	}

	public Map<Particle, Integer> takeParticles() {
		Map<Particle, Integer> r = new EnumMap<>(particles);
		particles.clear();
		return r;
	}

	private <T extends Event> T fire(T event) {
		pluginManager.callEvent(event);
		return event;
	}

	private static class Timer extends BukkitTask {
		final Runnable task;
		final long period;
		long due;

		Timer(Runnable task, long due, long period) {
			this.task = task;
			this.due = due;
			this.period = period;
		}
	}
}
