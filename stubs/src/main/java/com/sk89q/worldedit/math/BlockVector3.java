// Stand-in for WorldEdit's BlockVector3 (not the real thing).
package com.sk89q.worldedit.math;

/**
 * Lacks WorldEdit's coordinate equals, so equal positions stay distinct keys.
 */
public final class BlockVector3 {

	private final int x, y, z;

	private BlockVector3(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static BlockVector3 at(int x, int y, int z) {
		return new BlockVector3(x, y, z);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public BlockVector3 add(BlockVector3 other) {
		return at(x + other.x, y + other.y, z + other.z);
	}
}
