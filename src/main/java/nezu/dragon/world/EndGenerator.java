/*
 * Generates a single floating island of randomly mixed end stone and end stone bricks centred on
 * the world origin, with thickness shrinking cubically with horizontal distance. PillarPopulator
 * is attached as the only populator, and players spawn on the island's top.
 */
package nezu.dragon.world;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.util.NumberConversions;

public class EndGenerator extends ChunkGenerator {

	@Override
	public Location getFixedSpawnLocation(World world, Random random) {
		// At distance 10 the column's highest block is y 64 (maxy is 65, exclusive), so y 66
		// places the player just above the surface.
		return new Location(world, 0, 66, 10, 170F, 0F);
	}

	@Override
	public List<BlockPopulator> getDefaultPopulators(World world) {
		return Lists.newArrayList(new PillarPopulator(world));
	}

	@Override
	public ChunkData generateChunkData(World world, Random r, int cx, int cz, BiomeGrid biome) {
		ChunkData blocks = createChunkData(world);

		int dx = cx * 16;
		int dz = cz * 16;

		for (int x = 0; x < 16; x++) {
			for (int z = 0; z < 16; z++) {
				int ax = dx + x;
				int az = dz + z;

				int distance = distance(0, 0, ax, az);

				// Each column is filled from miny up to maxy, exclusive; for example distance 60
				// gives maxy 63 and miny 51, while distance 69 gives maxy 62 and miny 62, so
				// nothing is placed from 69 outward.
				int maxy = (int) Math.ceil(Math.pow(distance, 2) * (distance / 100000D) * -1 + 65);
				int miny = (int) (Math.pow(distance, 2) * (distance / 10000D)) + 30;

				for (int y = miny; y < maxy; y++) {
					if (r.nextBoolean())
						blocks.setBlock(x, y, z, Material.END_STONE);
					else
						blocks.setBlock(x, y, z, Material.END_STONE_BRICKS);
				}
			}
		}

		return blocks;
	}

	public int distance(int x, int z, int xx, int zz) {
		// The result is truncated to an int, so the island's profile steps in whole-block rings.
		return (int) Math.sqrt(NumberConversions.square(x - xx) + NumberConversions.square(z - zz));
	}

}
