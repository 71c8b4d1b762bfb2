// Stand-in for the Bukkit server API (not the real server): a text console that drives the stand-in server.
package stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.NoSuchElementException;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Console {
	public static void main(String[] args) throws IOException {
		Server s = Server.start(new File(args.length > 0 ? args[0] : "server"), args.length > 1 ? args[1] : "1.12.2");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop"))
			try {
				run(s, line);
			} catch (NoSuchElementException e) {
				System.out.println("[error] " + e.getMessage());
			} catch (RuntimeException e) {
				System.out.println("[error] " + e + " in: " + line);
				e.printStackTrace();
			}
		s.stop();
	}

	private static void run(Server s, String line) {
		String[] w = line.trim().split(" +");
		switch (w[0]) {
		case "":
			return;
		case "join":
			boolean op = w.length > 2 && w[2].equals("op");
			s.join(w[1], op, Arrays.copyOfRange(w, op ? 3 : 2, w.length));
			return;
		case "tab":
			System.out.println("[" + sender(s, w[1]).getName() + " tab] " + String.join(", ", s.tab(sender(s, w[1]), rest(line, 2))));
			return;
		case "move":
			s.move(player(s, w[1]), d(w[2]), d(w[3]), d(w[4]));
			return;
		case "look":
			s.look(player(s, w[1]), (float) d(w[2]), (float) d(w[3]));
			return;
		case "damage":
			s.damage(player(s, w[1]), d(w[2]));
			return;
		case "mob":
			s.mob(d(w[1]), d(w[2]), d(w[3]));
			return;
		case "sign":
			s.sign(player(s, w[1]), i(w[2]), i(w[3]), i(w[4]), Arrays.copyOfRange(w, 5, w.length));
			return;
		case "click":
			s.click(player(s, w[1]), i(w[2]), i(w[3]), i(w[4]));
			return;
		case "wait":
			s.takeParticles();
			s.waitSeconds(i(w[1]));
			for (Map.Entry<Particle, Integer> e : s.takeParticles().entrySet())
				System.out.println("[particles] " + e.getKey() + " x" + e.getValue());
			return;
		case "where":
			Player p = player(s, w[1]);
			Location l = p.getLocation();
			System.out.println("[" + p.getName() + " where] " + l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " "
					+ l.getZ() + " " + l.getYaw() + " " + l.getPitch());
			return;
		case "quit":
			s.quit(player(s, w[1]));
			return;
		default:
			if (w.length < 2 || !w[1].startsWith("/"))
				throw new NoSuchElementException("bad line: " + line);
			s.command(sender(s, w[0]), rest(line, 1));
		}
	}

	private static String rest(String line, int words) {
		return line.replaceFirst("^\\s*(\\S+\\s+){" + words + "}", "");
	}

	private static CommandSender sender(Server s, String name) {
		return name.equals("console") ? s.console() : player(s, name);
	}

	private static Player player(Server s, String name) {
		Player p = s.getPlayer(name);
		if (p == null)
			throw new NoSuchElementException("unknown player: " + name);
		return p;
	}

	private static double d(String v) {
		return Double.parseDouble(v);
	}

	private static int i(String v) {
		return Integer.parseInt(v);
	}
}
