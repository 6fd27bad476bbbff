// Stand-in for the Bukkit API's NamespacedKey: the plug-in's lower-cased name and key.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.java.JavaPlugin;

public final class NamespacedKey {
	private final String name;

	public NamespacedKey(JavaPlugin plugin, String key) {
		name = (plugin.getName() + ":" + key).toLowerCase(Locale.ROOT);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof NamespacedKey && name.equals(other.toString());
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
