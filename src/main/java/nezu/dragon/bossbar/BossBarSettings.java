/*
 * The three values are read once in the constructor and never change, so a reloaded config only
 * takes effect through a new instance.
 */
package nezu.dragon.bossbar;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * The boss bar's look, read from bossbar.name, bossbar.color and bossbar.style.
 */
public class BossBarSettings {

	private String name;
	private BarColor color;
	private BarStyle style;

	public BossBarSettings(FileConfiguration config) {
		name = config.getString("bossbar.name");
		// This needs the exact constant name, such as PURPLE. An unknown name throws
		// IllegalArgumentException and a missing key throws NullPointerException.
		color = BarColor.valueOf(config.getString("bossbar.color"));
		style = BarStyle.valueOf(config.getString("bossbar.style"));
	}

	public String getName() {
		return name;
	}

	public BarColor getColor() {
		return color;
	}

	public BarStyle getStyle() {
		return style;
	}

}
