// Stand-in for WorldEdit's Extent (not the real thing): where a paste writes its blocks.
package com.sk89q.worldedit.extent;

import org.bukkit.Material;

import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.math.BlockVector3;

public interface Extent {

	boolean setBlock(BlockVector3 position, Material block) throws MaxChangedBlocksException;
}
