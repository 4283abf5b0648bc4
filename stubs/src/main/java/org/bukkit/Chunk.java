// Stand-in for the Paper API's Chunk (not the real thing): the chunk a populator is given.
package org.bukkit;

public class Chunk {

	private final World world;
	private final int x, z;

	public Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}
}
