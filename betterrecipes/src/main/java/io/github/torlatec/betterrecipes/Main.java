/*
 * Plugin entry point that owns the state the other classes share: the namespacedKeyCollection of
 * recipe keys and the recipes config. On enable it registers the listeners and command executor,
 * starts Metrics and checks for a newer release. It then loads recipes.yml, runs the Recipes setup
 * and prunes duplicate re-dye recipes. On disable it removes the recorded recipes from the server
 * before emptying the key list.
 */
package io.github.torlatec.betterrecipes;

import io.github.torlatec.betterrecipes.bukkit.Metrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	private Recipes rep = new Recipes(this);
	RecipeGenerator recipeGenerator = new RecipeGenerator(this);

	Config recipes;

	/**
	 * Shared with BRCommands and RecipeClear as the set of keys the plugin treats as its own for
	 * discovering, undiscovering and removing recipes.
	 */
	Collection<NamespacedKey> namespacedKeyCollection = new ArrayList<>();

	private RecipeDiscovery recipeDiscovery = new RecipeDiscovery();
	private BRCommands brCommands = new BRCommands(this);
	private RecipeClear recipeClear = new RecipeClear(this);
	private CraftingEvents craftingEvents = new CraftingEvents(this);

	/**
	 * Form-encoded body posted by checkVersion.
	 */
	private String key = "key=YOUR_SPIGOT_API_KEY&resource=YOUR_RESOURCE_ID";
	private PluginDescriptionFile pdf = this.getDescription();

	@Override
	public void onEnable() {
		getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Better Recipes has been loaded!");
		getServer().getPluginManager().registerEvents(recipeDiscovery, this);
		getServer().getPluginManager().registerEvents(craftingEvents, this);
		getCommand("betterrecipes").setExecutor(brCommands);
		new Metrics(this);
		sendUpdate();

		try {
			// Picks the bundled source by whether the server version string contains "1.14",
			// falling back to the 1.13 file otherwise. On IOException, recipes stays null.
			recipes = new Config(
					this,
					"recipes.yml",
					getServer().getVersion().contains("1.14") ? "1.14 recipes.yml" : "1.13 recipes.yml"
			);
		} catch (IOException e) {
			e.printStackTrace();
		}

		rep.betterSeries();

		rep.customRecipes();

		// Runs after the recipe setup calls because it only removes recipes already on the server
		// whose keys are in namespacedKeyCollection.
		recipeClear.redyeRemoveDupe();
	}

	@Override
	public void onDisable() {
		// Clearing server recipes comes first because clearRecipes identifies them through
		// namespacedKeyCollection, which is emptied next.
		recipeClear.clearRecipes();
		namespacedKeyCollection.clear();
		getServer().getConsoleSender().sendMessage(ChatColor.RED + "Better Recipes has been unloaded!");
	}

	// Makes use of the Spigot website to check for an update and gets a version from the api(using the above key).
	private String checkVersion() {
		String newVersion = null;
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("https://www.spigotmc.org/api/general.php").openConnection();
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			try (OutputStream out = c.getOutputStream()) {
				out.write(key.getBytes("UTF-8"));
			}

			try (BufferedReader reader = new BufferedReader(new InputStreamReader(c.getInputStream()))) {
				// Only the first response line is taken as the latest version string.
				newVersion = reader.readLine();
			}
		} catch (IOException e) {
			getServer().getConsoleSender().sendMessage(ChatColor.RED + "Failed to check for an update on Spigot.");
			e.printStackTrace();
		}
		return newVersion;
	}

	// Displays a message to the Console on whether or not the server's Better Recipes version is up to date with the latest release or not
	private void sendUpdate() {
		String version = checkVersion();
		if (version == null) {
			return;
		}
		// Any exact string mismatch is reported as a difference, with no ordering, so a local
		// build newer than the fetched version gets the same message.
		if (version.equals(pdf.getVersion())) {
			getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "The server is running the latest version of Better Recipes, v" + pdf.getVersion() + ".");
		} else {
			getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "The server is running Better Recipes v" + pdf.getVersion() + " while the latest update is v" + version);
		}
	}
}
