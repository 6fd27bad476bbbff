package io.github.torlatec.betterrecipes;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

	@Test
	void firstEnableCopiesTheFileOfTheServersVersionAndKeepsAnExistingOne(@TempDir File folder) throws Exception {
		Path recipes = folder.toPath().resolve("plugins/BetterRecipes/recipes.yml");
		for (String version : new String[]{"1.13.2", "1.14.4"}) {
			// Deleting the file makes each pass a first enable.
			Files.deleteIfExists(recipes);
			String enabled = new StandIn(folder, version).enabled;
			assertArrayEquals(Files.readAllBytes(Paths.get("src/main/resources/" + version.substring(0, 4) + " recipes.yml")), Files.readAllBytes(recipes));
			// The same-colour re-dyes of that version's dye names are removed too.
			assertTrue(enabled.contains("Steve knows 976 recipes"), enabled);
		}
		// An existing file is kept as it is, so with both sections empty nothing is registered.
		String edited = "BETTER_SERIES: {}\nCUSTOM_RECIPES: {}\n";
		Files.write(recipes, edited.getBytes(UTF_8));
		assertTrue(new StandIn(folder, "1.14.4").enabled.contains("Steve knows 0 recipes"));
		assertEquals(edited, new String(Files.readAllBytes(recipes), UTF_8));
	}

	@Test
	void enableRegistersTheBundledRecipesLessTheSameColourReDyesAndTheJoiningPlayerKnowsThem(@TempDir File folder) throws Exception {
		StandIn server = new StandIn(folder, "1.14.4");
		assertTrue(server.enabled.startsWith("\u00A7aBetter Recipes has been loaded!\n\u00A7cFailed to check for an update on Spigot.\n"), server.enabled);
		assertTrue(server.enabled.endsWith("Steve knows 976 recipes\n"), server.enabled);
		String recipes = server.run("recipes");
		assertTrue(recipes.endsWith("\n976 recipes\n"));
		// Keys join the lower-cased ingredient names, "to", the result and "key" with the section
		// name, under the plugin's namespace.
		assertTrue(recipes.contains("ShapedRecipe betterrecipes:white_concrete_powder_water_bucket_to_white_concrete_key_better_concrete -> ItemStack{WHITE_CONCRETE x 8}\n"));
		assertTrue(recipes.contains("ShapelessRecipe betterrecipes:red_dye_white_wool_to_red_wool_key_better_re_dyeing_wool -> ItemStack{RED_WOOL x 8}\n"));
		// 16 colours × 4 dyed items: none of the 64 recipes that would dye an item its own colour
		// is left.
		for (String colour : new String[]{"black", "white", "red", "green", "brown", "blue", "purple", "cyan", "light_gray", "gray", "pink", "lime", "yellow", "light_blue", "magenta", "orange"}) {
			for (String item : new String[]{"stained_glass", "stained_glass_pane", "terracotta", "wool"}) {
				assertFalse(recipes.contains(":" + colour + "_dye_" + colour + "_" + item + "_to_"), colour + " " + item);
			}
		}
	}

	@Test
	void customAndDisabledSectionsApplyAfterARestart(@TempDir File folder) throws Exception {
		// The first start copies the default file, so the edit below is read by a fresh start.
		new StandIn(folder, "1.14.4").stop();
		Path recipes = folder.toPath().resolve("plugins/BetterRecipes/recipes.yml");
		// ENABLE: false turns off one bundled section; STICKS is shaped with a material list,
		// giving one recipe per listed plank; PLANKS is shapeless from two ABSOLUTE_ lists.
		String edited = new String(Files.readAllBytes(recipes), UTF_8)
				.replace("  BETTER_RE_DYEING_WOOL:\n", "  BETTER_RE_DYEING_WOOL:\n    ENABLE: false\n")
				.replace("CUSTOM_RECIPES: {}", "CUSTOM_RECIPES:\n"
						+ "  STICKS:\n    RECIPE:\n      TOP: P\n      MID: P\n      CHARACTERS: {P: PLANKS}\n      RESULT: STICK\n      AMOUNT: 4\n"
						+ "    MATERIALS: {PLANKS: [OAK_PLANKS, BIRCH_PLANKS]}\n"
						+ "  PLANKS:\n    MATERIALS:\n      ABSOLUTE_LOG: [[OAK_LOG, 1], [BIRCH_LOG, 1]]\n      ABSOLUTE_STICK: [[STICK, 1], [STICK, 2]]\n"
						+ "    RESULT: OAK_PLANKS\n    AMOUNT: 4\n");
		Files.write(recipes, edited.getBytes(UTF_8));
		StandIn server = new StandIn(folder, "1.14.4");
		String registered = server.run("recipes");
		assertTrue(registered.contains("ShapedRecipe betterrecipes:oak_planks_to_stick_key_sticks -> ItemStack{STICK x 4}\n"));
		assertTrue(registered.contains("ShapedRecipe betterrecipes:birch_planks_to_stick_key_sticks -> ItemStack{STICK x 4}\n"));
		assertTrue(registered.contains("ShapelessRecipe betterrecipes:oak_log_stick_to_oak_planks_key_planks -> ItemStack{OAK_PLANKS x 4}\n"));
		assertFalse(registered.contains("_key_better_re_dyeing_wool"));
		// 976 less the 240 wool re-dyes, plus two sticks and the two ABSOLUTE_ pairs walked in step.
		assertTrue(registered.endsWith("\n740 recipes\n"));
		// A birch log with two sticks is the second ABSOLUTE_ pair and still yields oak planks.
		assertTrue(server.run("craft BIRCH_LOG STICK STICK - - - - - -").endsWith("Steve: [ItemStack{OAK_PLANKS x 4}]\n"));
	}

	@Test
	void commandsAnswerOnlyPlayersAndOnlyKnownSubcommands(@TempDir File folder) throws Exception {
		StandIn server = new StandIn(folder, "1.14.4");
		// A leading slash makes Steve the sender, so replies carry his name.
		assertTrue(server.run("/br").startsWith("[Steve] -------=\u00A76Better Recipes\u00A7f=--------\n\u00A7b/betterrecipes (/br)\u00A7f: Shows this\n"));
		assertEquals("Steve knows 0 recipes\n[Steve] \u00A7aRecipes have been undiscovered.\n", server.run("/br undiscover"));
		// Subcommands match in any case, under both the command name and its br alias.
		assertEquals("Steve knows 976 recipes\n[Steve] \u00A7aRecipes have been discovered.\n", server.run("/betterrecipes Discover"));
		assertEquals("[Steve] \u00A7nhttps://wiki.example/betterrecipes#welcome-to-the-better-recipes-wiki\n", server.run("/br wiki"));
		assertEquals("[Steve] \u00A7nhttps://discord.example/invite\n", server.run("/br discord"));
		assertTrue(server.run("/br pages").endsWith("\u00A76Curse Forge: \u00A7bhttps://curseforge.example/projects/better-recipes\n"));
		assertEquals("", server.run("/br recipes") + server.run("br") + server.run("betterrecipes discover"));
	}

	@Test
	void disableRemovesEveryRecipeOfThePlugin(@TempDir File folder) throws Exception {
		assertEquals("\u00A7aAll Better Recipes recipes have been removed.\n\u00A7cBetter Recipes has been unloaded!\n0 recipes left\n",
				new StandIn(folder, "1.14.4").stop());
	}
}
