// Stand-in for the Bukkit API's CraftItemEvent: a player takes the result of a crafting grid.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Recipe;

public class CraftItemEvent {
	private final CraftingInventory inventory;
	private final Player whoClicked;
	private final ClickType click;

	public CraftItemEvent(CraftingInventory inventory, Player whoClicked, ClickType click) {
		this.inventory = inventory;
		this.whoClicked = whoClicked;
		this.click = click;
	}

	public Recipe getRecipe() {
		return inventory.getRecipe();
	}

	public CraftingInventory getInventory() {
		return inventory;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public ClickType getClick() {
		return click;
	}
}
