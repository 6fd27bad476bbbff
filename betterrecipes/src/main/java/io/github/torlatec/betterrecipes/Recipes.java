/*
 * Builds the BETTER_SERIES and CUSTOM_RECIPES config categories by passing each name to the
 * plugin's shared recipe generator.
 */
package io.github.torlatec.betterrecipes;

class Recipes {

    private final Main plugin;

    Recipes(Main plugin) {
        this.plugin = plugin;
    }

    void betterSeries() {
        plugin.recipeGenerator.generateAllSections("BETTER_SERIES");
    }

    void customRecipes() {
        plugin.recipeGenerator.generateAllSections("CUSTOM_RECIPES");
    }
}
