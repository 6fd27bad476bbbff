// Stand-in for the Bukkit API's PlayerInventory: one stack for each material, with no size limit.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {
	private final List<ItemStack> stacks = new ArrayList<>();

	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			ItemStack same = stacks.stream().filter(s -> s.getType() == item.getType()).findFirst().orElse(null);
			if (same == null) {
				stacks.add(new ItemStack(item.getType(), item.getAmount()));
			} else {
				same.setAmount(same.getAmount() + item.getAmount());
			}
		}
	}

	@Override
	public String toString() {
		return stacks.toString();
	}
}
