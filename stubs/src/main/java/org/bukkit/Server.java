// Stand-in for the Minecraft server and the Bukkit API's Server: loads one plug-in, lets the player
// Steve join, and takes console lines (see the README). What it is sent is printed.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	/** The working folder, the plug-in being loaded and its description, for JavaPlugin to read. */
	public final File folder;
	public PluginDescriptionFile description;
	public JavaPlugin plugin;

	private final String version;
	private final PrintStream out;
	private final CommandSender console;
	private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Player steve;

	public Server(File folder, String version, PrintStream out) {
		this.folder = folder;
		this.version = version;
		this.out = out;
		console = out::println;
		steve = new Player("Steve", this, out);
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.getProperty("mc.version", "1.14.4"), System.out);
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.stop();
	}

	/** Loads the plug-in from a jar or classes folder, enables it, and lets Steve join. */
	public void load(File jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, Server.class.getClassLoader());
		description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		description.getCommands().forEach((name, properties) -> {
			PluginCommand command = new PluginCommand();
			commands.put(name, command);
			if (properties != null && properties.get("aliases") instanceof List) {
				((List<?>) properties.get("aliases")).forEach(alias -> commands.put(alias.toString(), command));
			}
		});
		plugin.onEnable();
		pluginManager.callEvent(new PlayerJoinEvent(steve));
	}

	/** One console line: a command of Steve's with a slash, recipes, craft, or a console command. */
	public void run(String line) {
		List<String> words = Arrays.asList(line.trim().split("\\s+"));
		CommandSender sender = words.get(0).startsWith("/") ? steve : console;
		String label = words.get(0).replaceFirst("^/", "").toLowerCase();
		if (sender == console && label.equals("recipes")) {
			recipes.values().forEach(r -> out.println(r.getClass().getSimpleName() + " " + ((Keyed) r).getKey() + " -> " + r.getResult()));
			out.println(recipes.size() + " recipes");
		} else if (sender == console && label.equals("craft")) {
			boolean shift = words.get(1).equals("shift");
			craft(shift, words.subList(shift ? 2 : 1, words.size()));
		} else if (commands.containsKey(label)) {
			commands.get(label).execute(sender, label, words.subList(1, words.size()).toArray(new String[0]));
		} else {
			sender.sendMessage("Unknown command: " + label);
		}
	}

	public void stop() {
		plugin.onDisable();
		out.println(recipes.size() + " recipes left");
	}

	/** Crafts once from Steve's grid after the plug-in has seen the CraftItemEvent, then runs the next tick. */
	private void craft(boolean shift, List<String> slots) {
		ItemStack[] grid = new ItemStack[9];
		for (int i = 0; i < 9; i++) {
			String[] slot = slots.get(i).split("\\*");
			grid[i] = slot[0].equals("-") ? null : new ItemStack(Material.valueOf(slot[0]), slot.length > 1 ? Integer.parseInt(slot[1]) : 1);
		}
		Recipe recipe = recipes.values().stream().filter(r -> matches(r, grid)).findFirst().orElse(null);
		if (recipe == null) {
			out.println("No recipe matches the grid.");
			return;
		}
		pluginManager.callEvent(new CraftItemEvent(new CraftingInventory(grid, recipe), steve, shift ? ClickType.SHIFT_LEFT : ClickType.LEFT));
		for (int i = 0; i < 9; i++) {
			if (grid[i] != null && grid[i].getType() == Material.WATER_BUCKET) {
				grid[i].setType(Material.BUCKET);
			} else if (grid[i] != null) {
				grid[i].setAmount(grid[i].getAmount() - 1);
				grid[i] = grid[i].getAmount() > 0 ? grid[i] : null;
			}
		}
		steve.getInventory().addItem(recipe.getResult());
		scheduler.runNextTick();
		for (int row = 0; row < 9; row += 3) {
			out.println(Arrays.toString(Arrays.copyOfRange(grid, row, row + 3)));
		}
		out.println("Steve: " + steve.getInventory());
	}

	/** Shaped: its rows at any place in the grid, every other slot empty; shapeless: one slot for each ingredient. */
	private static boolean matches(Recipe recipe, ItemStack[] grid) {
		if (recipe instanceof ShapelessRecipe) {
			List<Material> left = new ArrayList<>(((ShapelessRecipe) recipe).getIngredientList());
			return Arrays.stream(grid).allMatch(item -> item == null || left.remove(item.getType())) && left.isEmpty();
		}
		String[] shape = ((ShapedRecipe) recipe).getShape();
		Map<Character, Material> ingredients = ((ShapedRecipe) recipe).getIngredientMap();
		// Only the shape as written is tried, unlike the game, which also matches a shaped recipe
		// mirrored left to right.
		for (int top = 0; top + shape.length <= 3; top++) {
			for (int left = 0; left + shape[0].length() <= 3; left++) {
				boolean all = true;
				for (int i = 0; i < 9; i++) {
					int y = i / 3 - top, x = i % 3 - left;
					Material wanted = y >= 0 && y < shape.length && x >= 0 && x < shape[y].length() ? ingredients.get(shape[y].charAt(x)) : null;
					all &= wanted == (grid[i] == null ? null : grid[i].getType());
				}
				if (all) {
					return true;
				}
			}
		}
		return false;
	}

	public String getVersion() {
		return "stand-in (MC: " + version + ")";
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public boolean addRecipe(Recipe recipe) {
		return recipes.putIfAbsent(((Keyed) recipe).getKey(), recipe) == null;
	}

	public boolean hasRecipe(NamespacedKey key) {
		return recipes.containsKey(key);
	}

	/** Removing through the iterator unregisters the recipe. */
	public Iterator<Recipe> recipeIterator() {
		return recipes.values().iterator();
	}
}
