// Stand-in for the Bukkit API's FileConfiguration: the root section of a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration extends ConfigurationSection {
	protected FileConfiguration() {
		super("", Collections.emptyMap());
	}

	public abstract void load(File file) throws IOException, InvalidConfigurationException;
}
