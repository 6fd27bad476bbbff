// Stand-in for the bStats metrics client, whose service can't be reached here: it sends nothing.
package io.github.torlatec.betterrecipes.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) {
	}
}
