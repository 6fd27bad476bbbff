package io.github.torlatec.betterrecipes;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Discovers this plugin's recipes for every player who joins.
 */
class RecipeDiscovery implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		e.getPlayer().discoverRecipes(JavaPlugin.getPlugin(Main.class).namespacedKeyCollection);
	}
}
