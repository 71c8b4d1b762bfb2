// Stand-in for the Bukkit server API (not the real server): a config that can be saved as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
	private final Options options = new Options();

	public Options options() {
		return options;
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(o).dump(root, w);
		}
	}

	public static class Options {
		private boolean copyDefaults;

		/**
		 * The flag is kept but never read, and this stub has no defaults to copy.
		 */
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}
}
