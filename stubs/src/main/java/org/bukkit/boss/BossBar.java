// Stand-in for the Paper API's BossBar (not the real thing): its state, printed by the console's list.
package org.bukkit.boss;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit, where BossBar is an interface obtained from Bukkit.createBossBar, this stub is a
 * concrete class built directly.
 */
public class BossBar {

	private final String title;
	private final BarColor color;
	private final BarStyle style;
	private double progress = 1;
	private boolean visible = true;
	private final Set<Player> players = new LinkedHashSet<>();

	public BossBar(String title, BarColor color, BarStyle style) {
		this.title = title;
		this.color = color;
		this.style = style;
	}

	public void setProgress(double progress) {
		if (progress < 0 || progress > 1) {
			throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
		}
		this.progress = progress;
	}

	public void addPlayer(Player player) {
		players.add(player);
	}

	public void removePlayer(Player player) {
		players.remove(player);
	}

	public void removeAll() {
		players.clear();
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	@Override
	public String toString() {
		return "bossbar " + title + " " + color + " " + style + " progress " + progress + " players "
				+ players.stream().map(Player::getName).collect(Collectors.toList());
	}
}
