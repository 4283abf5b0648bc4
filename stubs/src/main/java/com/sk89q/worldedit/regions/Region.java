// Stand-in for WorldEdit's Region (not the real thing): only the world it belongs to.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.world.World;

public class Region {

	private World world;

	public void setWorld(World world) {
		this.world = world;
	}
}
