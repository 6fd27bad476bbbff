/*
 * Handles the betterrecipes command for players. With no arguments it prints a colour-coded help
 * text. With a first argument it either discovers or undiscovers every recipe key held in Main's
 * shared namespacedKeyCollection, or prints one of several fixed links.
 */
package io.github.torlatec.betterrecipes;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@SuppressWarnings("Duplicates")
class BRCommands implements CommandExecutor {
	private final Main main_class;

	BRCommands(Main main_class) {
		this.main_class = main_class;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		String message;
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (args.length == 0) {
				// Colour codes are written with '$' and translated below with '$' as the marker,
				// so '$6' becomes gold, '$b' aqua and '$f' white.
				message = "-------=$6Better Recipes$f=--------\n" +
						"$b/betterrecipes (/br)$f: Shows this\n" +
						"$b/betterrecipes discover (/br discover)$f: Discovers all Better Recipes' recipes\n" +
						"$b/betterrecipes undiscover (/br undiscover)$f: UnDiscovers all Better Recipes' recipes\n" +
						"$b/betterrecipes wiki (/br wiki)$f: Shows the link for Better Recipes' Wiki\n" +
						"$b/betterrecipes discord (/br discord)$f: Shows the invite link for Better Recipes' Discord Support Server\n" +
						"$b/betterrecipes pages (/br pages)$f: Shows the links for Better Recipes' plugin pages";
				player.sendMessage(ChatColor.translateAlternateColorCodes('$', message));
			} else {
				// Only the first argument is read, and it is matched case-insensitively. Extra
				// arguments are ignored, and an unmatched word falls through the switch with no
				// message.
				switch (args[0].toLowerCase()) {
					case "discover":
						// Passes Main's shared key collection, so the player learns exactly the
						// keys it holds when the command runs, after any removals made by
						// redyeRemoveDupe.
						player.discoverRecipes(main_class.namespacedKeyCollection);
						player.sendMessage(ChatColor.GREEN + "Recipes have been discovered.");
						break;
					case "undiscover":
						player.undiscoverRecipes(main_class.namespacedKeyCollection);
						player.sendMessage(ChatColor.GREEN + "Recipes have been undiscovered.");
						break;
					case "wiki":
						player.sendMessage(ChatColor.translateAlternateColorCodes('$', "$nhttps://wiki.example/betterrecipes#welcome-to-the-better-recipes-wiki"));
						break;
					case "discord":
						player.sendMessage(ChatColor.translateAlternateColorCodes('$', "$nhttps://discord.example/invite"));
						break;
					case "pages":
						player.sendMessage(ChatColor.translateAlternateColorCodes('$', "$6Spigot: $bhttps://spigot.example/resources/better-recipes/\n" +
								"$6Bukkit: $bhttps://bukkit.example/projects/better-recipes\n" +
								"$6Curse Forge: $bhttps://curseforge.example/projects/better-recipes"));
						break;
				}
			}
		}
		return true;
	}
}
