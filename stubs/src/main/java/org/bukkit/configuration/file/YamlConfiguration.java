// Stand-in for the Bukkit server API (not the real server): a config loaded from YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			return loadConfiguration(r);
		} catch (Exception e) {
			// Any failure silently gives an empty config, where Bukkit logs the error first.
			return new YamlConfiguration();
		}
	}

	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration c = new YamlConfiguration();
		Object data = new Yaml().load(reader);
		if (data instanceof Map)
			c.root.putAll((Map<String, Object>) strings(data));
		return c;
	}

	@SuppressWarnings("unchecked")
	private static Object strings(Object o) {
		if (!(o instanceof Map))
			return o;
		Map<String, Object> m = new LinkedHashMap<>();
		for (Map.Entry<Object, Object> e : ((Map<Object, Object>) o).entrySet())
			m.put(String.valueOf(e.getKey()), strings(e.getValue()));
		return m;
	}
}
