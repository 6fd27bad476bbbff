package io.github.torlatec.betterrecipes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CraftingEventsTest {
	private static final String SEVEN = " WHITE_CONCRETE_POWDER*7";
	/**
	 * Slot 0 holds 5 powder, slots 1-3 and 5-8 hold 7 each, and the water bucket sits in the
	 * middle slot 4.
	 */
	private static final String GRID = "WHITE_CONCRETE_POWDER*5" + SEVEN + SEVEN + SEVEN + " WATER_BUCKET" + SEVEN + SEVEN + SEVEN + SEVEN;
	private static final String WATER = "ItemStack{WATER_BUCKET x 1}";

	@Test
	void shiftCraftingConcreteMakesABatchForTheSmallestStackAndPutsTheWaterBack(@TempDir File folder) throws Exception {
		// The smallest stack, 5, sets five batches: 5 × 8 = 40 concrete, every 7 drops to 2 and
		// the slot of 5 empties.
		String two = "ItemStack{WHITE_CONCRETE_POWDER x 2}";
		assertEquals("[null, " + two + ", " + two + "]\n[" + two + ", " + WATER + ", " + two + "]\n[" + two + ", " + two + ", " + two + "]\n"
				+ "Steve: [ItemStack{WHITE_CONCRETE x 40}]\n", new StandIn(folder, "1.14.4").run("craft shift " + GRID));
	}

	@Test
	void aPlainClickMakesOneBatchAndAGridWithNoRecipeNone(@TempDir File folder) throws Exception {
		StandIn server = new StandIn(folder, "1.14.4");
		String six = "ItemStack{WHITE_CONCRETE_POWDER x 6}";
		assertEquals("[ItemStack{WHITE_CONCRETE_POWDER x 4}, " + six + ", " + six + "]\n[" + six + ", " + WATER + ", " + six + "]\n[" + six + ", " + six + ", " + six + "]\n"
				+ "Steve: [ItemStack{WHITE_CONCRETE x 8}]\n", server.run("craft " + GRID));
		assertEquals("No recipe matches the grid.\n", server.run("craft WATER_BUCKET - - - - - - - -"));
	}
}
