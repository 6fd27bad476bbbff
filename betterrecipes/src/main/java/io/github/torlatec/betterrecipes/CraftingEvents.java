/*
 * Gives shift-left crafting of non-powder concrete a bulk result. It finds the smallest grid stack
 * other than a water bucket, adds a multiple of it to the crafter's inventory and shrinks the grid
 * stacks. It then restores a water bucket in the grid on the next tick.
 */
package io.github.torlatec.betterrecipes;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Events that control Custom Crafting. For example: being able to shift-craft Concrete in bulk and have it put into your inventory.
 */
@SuppressWarnings("Duplicates")
class CraftingEvents implements Listener {
	private final Main main_class;

	CraftingEvents(Main main_class) {
		this.main_class = main_class;
	}

	@EventHandler
	public void concreteCraft(CraftItemEvent e) {
		String name = e.getRecipe().getResult().toString();
		AtomicInteger min = new AtomicInteger(64);
		// Matches on the result ItemStack's string form, so any concrete result qualifies while
		// concrete powder does not.
		if (name.contains("CONCRETE") && !name.contains("POWDER")) {
			if (e.getClick().equals(ClickType.SHIFT_LEFT)) {
				// min starts at 64, so it ends as the smallest non-bucket stack capped at 64. For
				// example, stacks of 5 and 9 give min 5; (5-1)*8 = 32 items are added, and the
				// stacks drop to 1 and 5.
				Arrays.stream(e.getInventory().getMatrix())
						.filter(i -> !i.equals(new ItemStack(Material.WATER_BUCKET)))
						.map(ItemStack::getAmount)
						.forEach(a -> min.set(min.intValue() < a ? min.intValue() : a))
				;

				e.getWhoClicked().getInventory().addItem(
						new ItemStack(e.getRecipe().getResult().getType(), (min.intValue() - 1) * 8)
				);

				Arrays.stream(e.getInventory().getMatrix())
						.filter(i -> !i.equals(new ItemStack(Material.WATER_BUCKET)))
						.forEach(i -> {
							int left = i.getAmount() - min.intValue() + 1;
							if (left == 0) {
								i.setType(null);
							} else {
								i.setAmount(left);
							}
						});
			}
			// Runs on every concrete craft, not only shift-clicks, and sets matrix index 4 back to
			// a water bucket on the next server tick.
			Bukkit.getScheduler().scheduleSyncDelayedTask(
					main_class, () -> e.getInventory().getMatrix()[4].setType(Material.WATER_BUCKET)
			);
		}
	}
}
