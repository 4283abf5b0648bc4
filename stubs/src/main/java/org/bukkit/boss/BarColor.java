// Stand-in for the Paper API's BarColor (not the real thing).
package org.bukkit.boss;

public enum BarColor {
	PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE
}
