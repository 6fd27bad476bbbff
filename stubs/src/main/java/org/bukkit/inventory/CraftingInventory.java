// Stand-in for the Bukkit API's CraftingInventory: the 3x3 grid's own stacks and the recipe they match.
package org.bukkit.inventory;

public class CraftingInventory {
	private final ItemStack[] matrix;
	private final Recipe recipe;

	public CraftingInventory(ItemStack[] matrix, Recipe recipe) {
		this.matrix = matrix;
		this.recipe = recipe;
	}

	public ItemStack[] getMatrix() {
		return matrix;
	}

	public Recipe getRecipe() {
		return recipe;
	}
}
