/*
 * Removes recipes the plugin registered from the server's recipe list. clearRecipes drops every
 * shaped or shapeless recipe whose key is in Main's namespacedKeyCollection. redyeRemoveDupe
 * rebuilds the expected re-dyeing keys and removes those shapeless recipes from both the server
 * and the collection.
 */
package io.github.torlatec.betterrecipes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;

class RecipeClear {
	private final Main main_class;

	RecipeClear(Main main_class) {
		this.main_class = main_class;
	}

	// Remove all added Recipes when the Plugin gets unloaded
	void clearRecipes() {
		Iterator<Recipe> iterator = main_class.getServer().recipeIterator();
		while (iterator.hasNext()) {
			Recipe recipe = iterator.next();
			// Other recipe kinds are skipped even if their key is in the collection. The cast to
			// Keyed holds because both checked types carry keys.
			if (recipe instanceof ShapedRecipe || recipe instanceof ShapelessRecipe) {
				NamespacedKey recipeKey = ((Keyed) recipe).getKey();
				if (main_class.namespacedKeyCollection.contains(recipeKey)) {
					iterator.remove();
				}
			}
		}
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "All Better Recipes recipes have been removed.");
	}

	// Removes duplicate Re-Dye recipes
	void redyeRemoveDupe() {
		// colours, dyes_1_13 and dyes_1_14 are parallel lists, as are results and materials. The
		// same index pairs a colour with its dye and a result with the block being re-dyed.
		List<String> colours = new ArrayList<>(Arrays.asList("BLACK", "WHITE", "RED", "GREEN", "BROWN", "BLUE", "PURPLE", "CYAN", "LIGHT_GRAY", "GRAY", "PINK", "LIME", "YELLOW", "LIGHT_BLUE", "MAGENTA", "ORANGE"));
		List<String> dyes_1_13 = new ArrayList<>(Arrays.asList("INK_SAC", "BONE_MEAL", "ROSE_RED", "CACTUS_GREEN", "COCOA_BEANS", "LAPIS_LAZULI", "PURPLE_DYE", "CYAN_DYE", "LIGHT_GRAY_DYE", "GRAY_DYE", "PINK_DYE", "LIME_DYE", "DANDELION_YELLOW", "LIGHT_BLUE_DYE", "MAGENTA_DYE", "ORANGE_DYE"));
		List<String> dyes_1_14 = new ArrayList<>(Arrays.asList("BLACK_DYE", "WHITE_DYE", "RED_DYE", "GREEN_DYE", "BROWN_DYE", "BLUE_DYE", "PURPLE_DYE", "CYAN_DYE", "LIGHT_GRAY_DYE", "GRAY_DYE", "PINK_DYE", "LIME_DYE", "YELLOW_DYE", "LIGHT_BLUE_DYE", "MAGENTA_DYE", "ORANGE_DYE"));
		List<String> results = new ArrayList<>(Arrays.asList("STAINED_GLASS", "STAINED_GLASS_PANE", "TERRACOTTA", "WOOL"));
		List<String> materials = new ArrayList<>(Arrays.asList("GLASS", "GLASS_PANE", "TERRACOTTA", "WOOL"));
		// The dye names follow the same "1.14" server version check Main uses to choose the
		// recipes file.
		List<String> dyes = new ArrayList<>(main_class.getServer().getVersion().contains("1.14") ? dyes_1_14 : dyes_1_13);
		List<NamespacedKey> keys = new ArrayList<>();

		Iterator<Recipe> iterator = main_class.getServer().recipeIterator();
		for (String result : results) {
			for (String colour : colours) {
				// Builds 4 x 16 = 64 keys. For example, result WOOL with colour RED on a 1.14
				// server gives RED_DYE_RED_WOOL_TO_RED_WOOL_KEY_BETTER_RE_DYEING_WOOL.
				String key = dyes.get(colours.indexOf(colour)) + "_" + colour + "_" + result + "_TO_" + colour + "_" + result + "_KEY_BETTER_RE_DYEING_" + materials.get(results.indexOf(result));
				keys.add(new NamespacedKey(main_class, key));
			}
		}
		while (iterator.hasNext()) {
			Recipe recipe = iterator.next();
			if (recipe instanceof ShapelessRecipe) {
				NamespacedKey recipeKey = ((Keyed) recipe).getKey();
				// A recipe is removed only when its key is both the plugin's and one of these
				// re-dye keys. It is also dropped from the collection, so later discover,
				// undiscover and clear calls skip it.
				if (main_class.namespacedKeyCollection.contains(recipeKey) && keys.contains(recipeKey)) {
					iterator.remove();
					main_class.namespacedKeyCollection.remove(recipeKey);
				}
			}
		}
	}
}
