// Stand-in for the Paper API's Bukkit (not the real thing): static access to the stand-in server.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.Server;

public final class Bukkit {

	private Bukkit() {
	}

	public static PluginManager getPluginManager() {
		return Server.get().pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return Server.get().scheduler;
	}

	public static World getWorld(String name) {
		return Server.get().worlds.get(name);
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(Server.get().players);
	}

	public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
		BossBar bar = new BossBar(title, color, style);
		// The bar is also recorded in Server.get().bars, which Bukkit's own createBossBar does not
		// do.
		Server.get().bars.add(bar);
		return bar;
	}
}
