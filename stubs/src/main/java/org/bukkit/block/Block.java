// Stand-in for the Paper API's Block (not the real thing): one position of a world's block map.
package org.bukkit.block;

import java.util.Map;

import org.bukkit.Material;

public class Block {

	private final Map<Long, Material> blocks;
	private final long position;

	public Block(Map<Long, Material> blocks, long position) {
		this.blocks = blocks;
		this.position = position;
	}

	public Material getType() {
		return blocks.getOrDefault(position, Material.AIR);
	}

	public void setType(Material type) {
		if (type == Material.AIR) {
			blocks.remove(position);
		} else {
			blocks.put(position, type);
		}
	}
}
