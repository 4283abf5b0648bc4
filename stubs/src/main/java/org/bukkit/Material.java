// Stand-in for the Paper API's Material (not the real thing): the blocks the island and pillars use.
package org.bukkit;

public enum Material {
	AIR, END_STONE, END_STONE_BRICKS, OBSIDIAN;

	public boolean isSolid() {
		return this != AIR;
	}
}
