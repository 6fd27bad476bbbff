/*
 * Copies a bundled YAML resource into the plugin's data folder the first time, then loads that
 * file into the FileConfiguration returned by getConfig.
 */
package io.github.torlatec.betterrecipes;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

@SuppressWarnings("ResultOfMethodCallIgnored")
class Config {
	private File configFile;
	private FileConfiguration config;
	private InputStream sourceStream;

	Config(Main plugin, String fileName, String sourceName) throws IOException {
		configFile = new File(plugin.getDataFolder(), fileName);
		// The resource name may differ from the target file name, which lets Main choose a
		// per-version source for the same recipes.yml.
		sourceStream = plugin.getClass().getClassLoader().getResourceAsStream(sourceName);
		byte[] buffer = new byte[sourceStream.available()];
		sourceStream.read(buffer);
		sourceStream.close();
		try {
			// An existing file is never overwritten, so edits survive restarts; only a missing
			// file receives the bundled bytes.
			if (!configFile.exists()) {
				configFile.getParentFile().mkdirs();
				configFile.createNewFile();
				Files.write(buffer, configFile);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// loadConfiguration already parses the file, and reloadConfig parses it again, logging
		// rather than propagating read or YAML errors.
		config = YamlConfiguration.loadConfiguration(configFile);
		reloadConfig();
	}

	private void reloadConfig() {
		try {
			config.load(configFile);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	FileConfiguration getConfig() {
		return config;
	}

}
