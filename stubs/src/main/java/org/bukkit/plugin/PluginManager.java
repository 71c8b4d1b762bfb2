// Stand-in for the Bukkit server API (not the real server): keeps event handlers and finds plugins.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final List<Object[]> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are scanned; Bukkit also finds non-public handlers declared in the
		// class.
		for (Method m : listener.getClass().getMethods())
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
					&& Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				m.setAccessible(true);
				handlers.add(new Object[] {listener, m});
			}
	}

	public void callEvent(Event event) {
		for (Object[] h : handlers) {
			Method m = (Method) h[1];
			if (m.getParameterTypes()[0].isInstance(event))
				try {
					m.invoke(h[0], event);
				} catch (InvocationTargetException e) {
					// Handler exceptions reach the caller here; Bukkit logs them and keeps calling
					// the other handlers.
					Throwable c = e.getCause();
					if (c instanceof Error)
						throw (Error) c;
					throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
		}
	}

	public Plugin getPlugin(final String name) {
		Plugin p = Bukkit.getServer().plugin();
		if (p != null && p.getName().equals(name))
			return p;
		final File dir = new File(Bukkit.getServer().getFolder(), "plugins/" + name);
		return !dir.isDirectory() ? null : new Plugin() {
			public File getDataFolder() {
				return dir;
			}

			public PluginDescriptionFile getDescription() {
				return new PluginDescriptionFile(name, "", "");
			}

			public Logger getLogger() {
				return Logger.getLogger(name);
			}

			public String getName() {
				return name;
			}
		};
	}
}
