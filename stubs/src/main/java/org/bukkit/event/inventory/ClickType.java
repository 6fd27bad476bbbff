// Stand-in for the Bukkit API's ClickType: the clicks the stand-in server crafts with.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, SHIFT_LEFT
}
