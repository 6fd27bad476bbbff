// Stand-in for the Bukkit API's Keyed.
package org.bukkit;

public interface Keyed {
	NamespacedKey getKey();
}
