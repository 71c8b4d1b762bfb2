// Stand-in for the Bukkit server API (not the real server): a section of a config, a view on nested maps by dotted path.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public class ConfigurationSection {
	protected final Map<String, Object> root;
	private final String path;

	public ConfigurationSection() {
		this(new LinkedHashMap<String, Object>(), "");
	}

	private ConfigurationSection(Map<String, Object> root, String path) {
		this.root = root;
		this.path = path;
	}

	private String full(String p) {
		return path.isEmpty() ? p : path + "." + p;
	}

	private Object raw(String full) {
		Object o = root;
		if (!full.isEmpty())
			for (String k : full.split("\\."))
				o = o instanceof Map ? ((Map<String, Object>) o).get(k) : null;
		return o;
	}

	public Object get(String p) {
		Object o = raw(full(p));
		return o instanceof Map ? new ConfigurationSection(root, full(p)) : o;
	}

	public void set(String p, Object value) {
		String[] ks = full(p).split("\\.");
		Map<String, Object> m = root;
		for (int i = 0; i < ks.length - 1; i++) {
			Object o = m.get(ks[i]);
			if (!(o instanceof Map)) {
				if (value == null)
					return;
				m.put(ks[i], o = new LinkedHashMap<String, Object>());
			}
			m = (Map<String, Object>) o;
		}
		if (value == null)
			m.remove(ks[ks.length - 1]);
		else
			m.put(ks[ks.length - 1], value);
	}

	public String getString(String p) {
		Object o = get(p);
		return o == null || o instanceof ConfigurationSection ? null : o.toString();
	}

	public int getInt(String p) {
		Object o = get(p);
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}

	public double getDouble(String p) {
		Object o = get(p);
		return o instanceof Number ? ((Number) o).doubleValue() : 0;
	}

	public boolean getBoolean(String p) {
		return Boolean.TRUE.equals(get(p));
	}

	public boolean contains(String p) {
		return raw(full(p)) != null;
	}

	public ConfigurationSection getConfigurationSection(String p) {
		Object o = get(p);
		return o instanceof ConfigurationSection ? (ConfigurationSection) o : null;
	}

	public Set<String> getKeys(boolean deep) {
		Object o = raw(path);
		// The deep flag is ignored: only direct child keys are returned, whereas Bukkit with deep
		// true also lists nested paths such as a.b.
		return o instanceof Map ? new LinkedHashSet<>(((Map<String, Object>) o).keySet()) : new LinkedHashSet<String>();
	}

	public String getCurrentPath() {
		return path;
	}
}
