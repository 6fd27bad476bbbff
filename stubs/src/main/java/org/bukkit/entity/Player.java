// Stand-in for the Bukkit API's Player: a player of the stand-in server, whose messages and recipe book are printed.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final String name;
	private final Server server;
	private final PrintStream out;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<NamespacedKey> discovered = new HashSet<>();

	public Player(String name, Server server, PrintStream out) {
		this.name = name;
		this.server = server;
		this.out = out;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	/** Learns the registered recipes among these; returns how many were new. */
	public int discoverRecipes(Collection<NamespacedKey> recipes) {
		int before = discovered.size();
		recipes.stream().filter(server::hasRecipe).forEach(discovered::add);
		out.println(name + " knows " + discovered.size() + " recipes");
		return discovered.size() - before;
	}

	/** Forgets these recipes; returns how many were known. */
	public int undiscoverRecipes(Collection<NamespacedKey> recipes) {
		int before = discovered.size();
		discovered.removeAll(recipes);
		out.println(name + " knows " + discovered.size() + " recipes");
		return before - discovered.size();
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
