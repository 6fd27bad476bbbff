// Stand-in for the Bukkit API's JavaPlugin: a plug-in's main class, given its description, server and
// data folder before its own fields are set.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private final Server server = Bukkit.getServer();
	private final PluginDescriptionFile description = server.description;
	private final File dataFolder = new File(new File(server.folder, "plugins"), description.getName());

	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		return clazz.cast(Bukkit.getServer().plugin);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public String getName() {
		return description.getName();
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}
}
