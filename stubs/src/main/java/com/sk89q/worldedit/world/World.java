// Stand-in for WorldEdit's World (not the real thing): WorldEdit's view of one Bukkit world.
package com.sk89q.worldedit.world;

public class World {

	public final org.bukkit.World bukkit;

	public World(org.bukkit.World bukkit) {
		this.bukkit = bukkit;
	}
}
