package io.github.torlatec.betterrecipes;

import io.github.torlatec.betterrecipes.bukkit.Metrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private Recipes rep = new Recipes(this);
    RecipeGenerator recipeGenerator = new RecipeGenerator(this);
    Config recipes;
    Collection<org.bukkit.NamespacedKey> namespacedKeyCollection = new ArrayList<org.bukkit.NamespacedKey>();

    private RecipeDiscovery recipeDiscovery = new RecipeDiscovery();
    private BRCommands brCommands = new BRCommands(this);
    private RecipeClear recipeClear = new RecipeClear(this);
    private CraftingEvents craftingEvents = new CraftingEvents(this);

    private String key = "key=YOUR_API_KEY&resource=YOUR_RESOURCE_ID";
    private PluginDescriptionFile pdf = this.getDescription();
    @Override
    public void onEnable() {

        getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Better Recipes has been loaded!"); // Let the server admin know that BetterRecipes has loaded.
        getServer().getPluginManager().registerEvents(recipeDiscovery, this); // Register the RecipeDiscovery listener.
        getServer().getPluginManager().registerEvents(craftingEvents, this); // Register the CraftingEvents listener.
        this.getCommand("betterrecipes").setExecutor(brCommands);

        Metrics metrics = new Metrics(this);
        // The check runs on the calling thread, so enabling waits for the reply or the failure.
        sendUpdate();

        // If loading fails, the error is only printed, recipes stays unset, and the recipe setup
        // below still runs. Any version without "1.14" gets the 1.13 file.
        try {
            // Pick the recipe file matching the server version.
            recipes = new Config(this, "recipes.yml", (getServer().getVersion().contains("1.14")) ? "1.14 recipes.yml" : "1.13 recipes.yml");
        }catch (IOException e){
            e.printStackTrace();
        }
        rep.betterSeries();
        rep.customRecipes();
        recipeClear.redyeRemoveDupe();
    }

    @Override
    public void onDisable() {
        recipeClear.clearRecipes();
        namespacedKeyCollection.clear();

        getServer().getConsoleSender().sendMessage(ChatColor.RED + "Better Recipes has been unloaded!");
    }

    /**
     * Returns null when the request fails.
     */
    private String checkVersion(){
        String newVersion = null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://www.spigotmc.org/api/general.php")
                    .openConnection();
            // Output must be enabled before getOutputStream can be used to send the POST body.
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.getOutputStream().write(key.getBytes("UTF-8"));
            // Only the first line of the reply is kept, and it is null when the reply body is
            // empty.
            newVersion = new BufferedReader(new InputStreamReader(c.getInputStream())).readLine();
        } catch (IOException e) {
            getServer().getConsoleSender().sendMessage(ChatColor.RED + "Failed to check for an update on spigot.");
            e.printStackTrace();
        }
        return newVersion;
    }
    private void sendUpdate(){
        String newVersion = checkVersion();
        // The failed check has already been reported.
        if (newVersion == null) {
            return;
        }
        // An exact string match; any other value, even an older version, is reported as an update.
        if (newVersion.equals(pdf.getVersion())) {
            getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Better Recipes is up to date.");
        }else{
            getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "Better Recipes has a new update: " + newVersion);
        }
    }
}
