// Stand-in for the Bukkit API (none is served here): only what ParkourRunner calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private final FileConfiguration config;

	FileConfigurationOptions(FileConfiguration config) {
		this.config = config;
	}

	/** With true, the defaults given to addDefault stand wherever the configuration has no value. */
	public FileConfigurationOptions copyDefaults(boolean copy) {
		// Merges once, at this call. Bukkit's copyDefaults only sets a flag that later reads and
		// saves consult.
		if (copy) {
			FileConfiguration.merge(config.root, config.defaults);
		}
		return this;
	}
}
