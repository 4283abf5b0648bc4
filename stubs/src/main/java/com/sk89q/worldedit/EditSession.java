// Stand-in for WorldEdit's EditSession (not the real thing): queues block changes and writes them into
// the Bukkit world on flushSession.
package com.sk89q.worldedit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.function.mask.Mask;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;

public class EditSession implements Extent {

	private final World world;
	private final int maxBlocks;
	private int changed;
	private Mask mask;
	private final Map<BlockVector3, Material> queued = new LinkedHashMap<>();

	public EditSession(World world, int maxBlocks) {
		this.world = world;
		this.maxBlocks = maxBlocks;
	}

	public Mask getMask() {
		return mask;
	}

	@Override
	public boolean setBlock(BlockVector3 position, Material block) throws MaxChangedBlocksException {
		// A negative maxBlocks throws on the first block here, whereas WorldEdit treats -1 as no
		// limit.
		if (changed++ >= maxBlocks) {
			throw new MaxChangedBlocksException(maxBlocks);
		}
		queued.put(position, block);
		return true;
	}

	public void flushSession() {
		queued.forEach((pos, type) -> world.bukkit.getBlockAt(pos.getX(), pos.getY(), pos.getZ()).setType(type));
		queued.clear();
	}
}
