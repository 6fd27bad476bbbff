// Stand-in for the Bukkit API's ShapelessRecipe: materials in any place of the grid, one slot each.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapelessRecipe implements Recipe, Keyed {
	private final NamespacedKey key;
	private final ItemStack result;
	private final List<Material> ingredients = new ArrayList<>();

	public ShapelessRecipe(NamespacedKey key, ItemStack result) {
		this.key = key;
		this.result = result;
	}

	public ShapelessRecipe addIngredient(int count, Material ingredient) {
		// No limit here; Bukkit throws once more than nine ingredients are added.
		ingredients.addAll(Collections.nCopies(count, ingredient));
		return this;
	}

	public List<Material> getIngredientList() {
		return ingredients;
	}

	@Override
	public NamespacedKey getKey() {
		return key;
	}

	@Override
	public ItemStack getResult() {
		return result;
	}
}
