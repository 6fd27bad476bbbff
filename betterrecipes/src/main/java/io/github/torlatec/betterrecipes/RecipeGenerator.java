/*
 * Turns recipe sections from the plugin's recipe config into Bukkit shaped and shapeless recipes,
 * registering each generated variant with the server and recording its key in the plugin's key
 * collection. generateAllSections sends each enabled section to createShapedRecipes when it has a
 * RECIPE subsection and to createShapelessRecipes otherwise. Those build one set of candidate
 * material lists per result, then call a generate method that stores the result, amount, section
 * name and grid data in fields. The merge methods enumerate every combination recursively and pass
 * the finished batch to the add methods, which read those fields, so each generate call must
 * finish before the next starts.
 */
package io.github.torlatec.betterrecipes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;

class RecipeGenerator {

    private final Main plugin;

    RecipeGenerator(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Expected size of the current batch: generateShapedRecipes multiplies it up and
     * generateShapelessRecipes sets it, and the merge methods put it back to 1 after registering a
     * batch so the next shaped product starts from 1.
     */
    private int totalCombinations = 1;
    private ConfigurationSection recipe;
    private String resultItem;
    private String configSectionName;
    private int amount;
    private int rows;

    void generateAllSections(String categoryName) {
        ConfigurationSection category = plugin.recipes.getConfig().getConfigurationSection(categoryName);
        for (String recipeSection : category.getKeys(false)) {
            ConfigurationSection mainSection = category.getConfigurationSection(recipeSection);
            // A section with no ENABLE key counts as enabled; only an explicit false skips it.
            if (mainSection.get("ENABLE") == null || mainSection.getBoolean("ENABLE")) {
                ConfigurationSection recipe = mainSection.getConfigurationSection("RECIPE");
                // Having a RECIPE subsection is what marks a section as shaped; without one, the
                // section's MATERIALS are read as shapeless ingredients.
                if (recipe != null) {
                    createShapedRecipes(mainSection, recipe);
                } else {
                    createShapelessRecipes(mainSection);
                }
            }
        }
    }

    private void generateShapedRecipes(HashMap<String, List<String>> materialListsMap, ConfigurationSection recipe, String resultItem, int amount, String configSectionName, int rows) {
        List<List<String>> materialLists = new ArrayList<>();
        List<String> keyList = new ArrayList<>();
        this.recipe = recipe;
        this.resultItem = resultItem;
        this.amount = amount;
        this.configSectionName = configSectionName;
        this.rows = rows;
        // Adds each Material to a List to match their Material position on the crafting grid
        for (String key : materialListsMap.keySet()) {
            materialLists.add(materialListsMap.get(key));
            keyList.add(key);
            // Product of the list sizes; for example, character A with 2 materials and B with 3
            // give 6 combinations, which tells mergeShaped when the last one is built.
            totalCombinations = totalCombinations * materialListsMap.get(key).size();
        }
        mergeShaped(materialLists, keyList, new ArrayList<>(), 0, new HashMap<>());
    }

    private void mergeShaped(List<List<String>> materialLists, List<String> keyList, List<HashMap<String, String>> resultList, int depth, HashMap<String, String> current) {
        if (depth == materialLists.size()) {
            // Adds each combination built in mergeShaped method to resultList
            // to be used in addShapedRecipes method
            HashMap<String, String> currentClone = new HashMap<>(current);
            // current is reused and overwritten by later iterations, so each leaf stores its own
            // copy.
            resultList.add(currentClone);
            // The count only reaches totalCombinations at the last leaf, so addShapedRecipes runs
            // once per batch with every map.
            if (resultList.size() == totalCombinations) {
                addShapedRecipes(resultList);
                totalCombinations = 1;
            }
            return;
        }
        // Builds each combination based on the amount of Materials provided in materialLists
        for (int i = 0; i < materialLists.get(depth).size(); i++) {
            // Putting the same key again replaces the previous choice at this depth, so no undo
            // step is needed before the next option.
            current.put(keyList.get(depth), materialLists.get(depth).get(i));
            mergeShaped(materialLists, keyList, resultList, depth + 1, current);
        }
    }

    private void addShapedRecipes(List<HashMap<String, String>> ingredientList) {
        /* Adds each combination built with mergeShaped method to the recipe based
        on the Materials provided */
        for (HashMap<String, String> combination : ingredientList) {
            // Joins the chosen material names in the map's iteration order; for example,
            // {A=OAK_PLANKS, B=STICK} with result CHEST in section MY_CHEST can give
            // OAK_PLANKS_STICK_TO_CHEST_KEY_MY_CHEST, so each combination gets its own key.
            String namespacedKeyString = String.join("_", combination.values()) + "_TO_" + resultItem + "_KEY_" + configSectionName;
            NamespacedKey recipeKey = new NamespacedKey(plugin, namespacedKeyString);
            // An unknown result name makes requireNonNull throw a NullPointerException with this
            // message, which ends the rest of the batch.
            ShapedRecipe shapedRecipe = new ShapedRecipe(recipeKey, new ItemStack(Objects.requireNonNull(Material.getMaterial(resultItem), "Material " + "\"" + resultItem + "\"" + "is not a valid material."), amount));

            // Depending on how many rows a recipe uses, the matching ShapedRecipe#shape call is made
            switch (rows) {
                // A rows value outside 1 to 3 matches no case, and no shape is set.
                case 1:
                    shapedRecipe.shape(recipe.getString("TOP"));
                    break;
                case 2:
                    shapedRecipe.shape(recipe.getString("TOP"), recipe.getString("MID"));
                    break;
                case 3:
                    shapedRecipe.shape(recipe.getString("TOP"), recipe.getString("MID"), recipe.getString("BOT"));
                    break;
            }

            for (String keyString : combination.keySet()) {
                // Only the first character of each CHARACTERS key is used as the grid symbol that
                // the TOP, MID and BOT strings refer to.
                char keyChar = keyString.charAt(0);
                shapedRecipe.setIngredient(keyChar, Objects.requireNonNull(Material.getMaterial(combination.get(keyString)), "Material " + "\"" + combination.get(keyString) + "\"" + "is not a valid material."));
            }
            plugin.getServer().addRecipe(shapedRecipe);
            plugin.namespacedKeyCollection.add(recipeKey);
        }
    }

    private void generateShapelessRecipes(List<List<List>> materialLists, String resultItem, int amount, int totalCombinations, String configSectionName) {
        this.resultItem = resultItem;
        this.amount = amount;
        // Unlike the shaped path, the caller works out the combination count beforehand.
        this.totalCombinations = totalCombinations;
        this.configSectionName = configSectionName;
        mergeShapeless(materialLists, new ArrayList<>(), 0, new ArrayList<>());
    }

    private void mergeShapeless(List<List<List>> materialLists, List<List<List>> resultList, int depth, List<List> current) {
        // Same structure as mergeShaped method but modified to fit ShapelessRecipes
        if (depth == materialLists.size()) {
            // Only the outer list is copied; the inner [name, count] entries are the same objects
            // taken from materialLists and are only read later.
            List<List> currentClone = new ArrayList<>(current);
            resultList.add(currentClone);
            if (resultList.size() == totalCombinations) {
                addShapelessRecipes(resultList);
                totalCombinations = 1;
            }
            return;
        }
        for (int i = 0; i < materialLists.get(depth).size(); i++) {
            // The recursion never removes what it adds, so after the previous option returns,
            // current holds materialLists.size() entries; removing size minus depth of them
            // restores the prefix, e.g. with 3 lists at depth 1 it removes 2 before adding the
            // next choice.
            if (i != 0) {
                for (int j = depth; j < materialLists.size(); j++) {
                    current.remove(current.size() - 1);
                }
            }
            current.add(materialLists.get(depth).get(i));
            mergeShapeless(materialLists, resultList, depth + 1, current);
        }
    }

    private void addShapelessRecipes(List<List<List>> ingredientList) {
        for (List<List> combination : ingredientList) {
            List<String> itemCombinations = new ArrayList<>();
            List<Integer> itemAmounts = new ArrayList<>();
            for (List materials : combination) {
                // Each entry is a two-element list: index 0 is a material name and index 1 a count
                // parsed as an int, so a non-numeric count throws NumberFormatException.
                itemCombinations.add(materials.get(0).toString());
                itemAmounts.add(Integer.parseInt(materials.get(1).toString()));
            }
            String namespacedKeyString = String.join("_", itemCombinations) + "_TO_" + resultItem + "_KEY_" + configSectionName;
            NamespacedKey recipeKey = new NamespacedKey(plugin, namespacedKeyString);
            ShapelessRecipe shapelessRecipe = new ShapelessRecipe(recipeKey, new ItemStack(Objects.requireNonNull(Material.getMaterial(resultItem), "Material " + "\"" + resultItem + "\"" + " is not a valid material."), amount));
            for (int i = 0; i < itemCombinations.size(); i++) {
                String ingredient = itemCombinations.get(i);
                shapelessRecipe.addIngredient(itemAmounts.get(i), Objects.requireNonNull(Material.getMaterial(ingredient), "Material " + "\"" + ingredient + "\"" + " is not a valid material."));
            }
            plugin.getServer().addRecipe(shapelessRecipe);
            plugin.namespacedKeyCollection.add(recipeKey);
        }
    }

    private void createShapedRecipes(ConfigurationSection mainSection, ConfigurationSection recipe) {
        ConfigurationSection characters = recipe.getConfigurationSection("CHARACTERS");
        ConfigurationSection materials = mainSection.getConfigurationSection("MATERIALS");
        // RESULT takes priority when present; otherwise RESULTS is read as a list, which selects
        // the multiple-result branch below.
        Object result = recipe.getString("RESULT") != null ? recipe.getString("RESULT") : recipe.getStringList("RESULTS");
        int amount = recipe.getInt("AMOUNT");
        // Assumes RECIPE holds exactly CHARACTERS, AMOUNT and one of RESULT or RESULTS besides the
        // rows; e.g. TOP, MID, CHARACTERS, RESULT, AMOUNT gives 5 − 3 = 2 rows.
        int rows = recipe.getKeys(false).size() - 3; // Subtracts the keys that are not grid rows
        List<String> characterList = new ArrayList<>(characters.getKeys(false));
        // absoluteList and nonAbsoluteList split up keys so the ABSOLUTE prefix is tracked
        List<String> absoluteList = new ArrayList<>();
        List<String> nonAbsoluteList = new ArrayList<>();
        // ABSOLUTE_ is checked on the MATERIALS list name a character points to, not on the
        // character key; a character with no value throws a NullPointerException here.
        characterList.stream().filter(c -> characters.getString(c).startsWith("ABSOLUTE_")).forEachOrdered(absoluteList::add);
        characterList.stream().filter(c -> !characters.getString(c).startsWith("ABSOLUTE_")).forEachOrdered(nonAbsoluteList::add);
        if (result instanceof String) { // Checks if they have a singular result
            if (absoluteList.isEmpty()) {
                HashMap<String, List<String>> materialLists = new HashMap<>();
                for (String character : characters.getKeys(false)) {
                    materialLists.put(character, materials.getStringList(Objects.requireNonNull(characters.getString(character), "Character does not exist.")));
                }
                generateShapedRecipes(materialLists, recipe, (String) result, amount, mainSection.getName(), rows);
            } else {
                // One batch per material in the first absolute list; each absolute character is
                // pinned to the entry at that material's position in its own list, so absolute
                // lists are paired by index. indexOf finds the first match, so a repeated material
                // reuses its first position.
                for (String material : materials.getStringList(characters.getString(absoluteList.get(0)))) {
                    HashMap<String, List<String>> materialLists = new HashMap<>();
                    // Ensures the list of 1 is at the same index of the material that corresponds with the result
                    for (String character : absoluteList) {
                        materialLists.put(character, new ArrayList<>(Collections.singletonList(materials.getStringList(Objects.requireNonNull(characters.getString(character), "Character does not exist.")).get(materials.getStringList(characters.getString(absoluteList.get(0))).indexOf(material)))));
                    }
                    for (String character : nonAbsoluteList) {
                        materialLists.put(character, materials.getStringList(Objects.requireNonNull(characters.getString(character), "Character does not exist.")));
                    }
                    generateShapedRecipes(materialLists, recipe, (String) result, amount, mainSection.getName(), rows);
                }
            }
        } else {
            // Absolute lists are indexed by the result's position in RESULTS, so the third result
            // uses the third material of each absolute list, while the lists of non-absolute
            // characters are combined in full for every result.
            for (String resultItem : (List<String>) result) { // Handles multiple results
                HashMap<String, List<String>> materialLists = new HashMap<>();
                // Makes sure all of the lists of 1 are at the same list position of the material position
                for (String character : absoluteList) {
                    materialLists.put(character, new ArrayList<>(Collections.singletonList(materials.getStringList(Objects.requireNonNull(characters.getString(character), "Character does not exist.")).get(((List<String>) result).indexOf(resultItem)))));
                }
                // These are non absolute so multiple materials are permitted
                for (String character : nonAbsoluteList) {
                    materialLists.put(character, materials.getStringList(Objects.requireNonNull(characters.getString(character), "Character does not exist.")));
                }
                generateShapedRecipes(materialLists, recipe, resultItem, amount, mainSection.getName(), rows);
            }
        }
    }

    private void createShapelessRecipes(ConfigurationSection mainSection) {
        ConfigurationSection materials = mainSection.getConfigurationSection("MATERIALS");
        Object result = mainSection.getString("RESULT") != null ? mainSection.getString("RESULT") : mainSection.getStringList("RESULTS");
        int amount = mainSection.getInt("AMOUNT");
        List<String> materialKeyList = new ArrayList<>(materials.getKeys(false));
        // absoluteList and nonAbsoluteList split up keys so the ABSOLUTE prefix is tracked
        List<String> absoluteList = new ArrayList<>();
        List<String> nonAbsoluteList = new ArrayList<>();
        // Here ABSOLUTE_ is a prefix of the MATERIALS key itself.
        materialKeyList.stream().filter(k -> k.startsWith("ABSOLUTE_")).forEachOrdered(absoluteList::add);
        materialKeyList.stream().filter(k -> !k.startsWith("ABSOLUTE_")).forEachOrdered(nonAbsoluteList::add);
        if (result instanceof String) {
            if (absoluteList.isEmpty()) {
                List<List<List>> materialLists = new ArrayList<>();
                int totalCombinations = 1;
                for (String material : materials.getKeys(false)) {
                    // Each key's list holds [name, count] entries; the product of their sizes
                    // becomes the batch size passed on.
                    materialLists.add((List) materials.getList(material));
                    totalCombinations = totalCombinations * materials.getList(material).size();
                }
                generateShapelessRecipes(materialLists, (String) result, amount, totalCombinations, mainSection.getName());
            } else {
                // Absolute keys contribute a single entry each, so only the sizes of non-absolute
                // lists enter totalCombinations.
                for (Object materialPos : materials.getList(absoluteList.get(0))) {
                    // Resets totalCombinations and materialLists with each iteration
                    int totalCombinations = 1;
                    List<List<List>> materialLists = new ArrayList<>();
                    // indexOf(materialPos) is used to match list of 1 to the position of the material in respect to result
                    for (String material : absoluteList) {
                        materialLists.add(new ArrayList<>(Collections.singletonList((List) materials.getList(material).get(materials.getList(absoluteList.get(0)).indexOf(materialPos)))));
                    }
                    for (String material : nonAbsoluteList) {
                        materialLists.add((List) materials.getList(material));
                        totalCombinations = totalCombinations * materials.getList(material).size();
                    }
                    generateShapelessRecipes(materialLists, (String) result, amount, totalCombinations, mainSection.getName());
                }
            }
        } else {
            // One batch per result, with absolute entries aligned to its RESULTS index as in the
            // shaped path.
            for (String resultItem : (List<String>) result) {
                List<List<List>> materialLists = new ArrayList<>();
                int totalCombinations = 1;
                for (String material : absoluteList) {
                    // The index of resultItem is used so the material list of 1 and the result align
                    materialLists.add(new ArrayList<>(Collections.singletonList((List) materials.getList(material).get(((List<String>) result).indexOf(resultItem)))));
                }
                for (String material : nonAbsoluteList) {
                    materialLists.add((List) materials.getList(material));
                    totalCombinations = totalCombinations * materials.getList(material).size();
                }
                generateShapelessRecipes(materialLists, resultItem, amount, totalCombinations, mainSection.getName());
            }
        }
    }
}
