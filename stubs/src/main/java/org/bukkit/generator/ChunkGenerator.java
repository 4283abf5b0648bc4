// Stand-in for the Paper API's ChunkGenerator (not the real thing): the stand-in server asks it for
// each chunk's blocks, its populators and a fixed spawn.
package org.bukkit.generator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public abstract class ChunkGenerator {

	public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) {
		throw new UnsupportedOperationException("Not implemented");
	}

	protected final ChunkData createChunkData(World world) {
		return new ChunkData();
	}

	public List<BlockPopulator> getDefaultPopulators(World world) {
		return new ArrayList<>();
	}

	public Location getFixedSpawnLocation(World world, Random random) {
		return null;
	}

	public interface BiomeGrid {
	}

	/** The blocks of one chunk, 16 x 256 x 16. */
	public static class ChunkData {

		private final Material[] types = new Material[16 * 256 * 16];

		public void setBlock(int x, int y, int z, Material material) {
			types[(y * 16 + z) * 16 + x] = material;
		}

		public Material getType(int x, int y, int z) {
			Material type = types[(y * 16 + z) * 16 + x];
			return type == null ? Material.AIR : type;
		}
	}
}
