// Stand-in for WorldEdit's MaxChangedBlocksException (not the real thing).
package com.sk89q.worldedit;

public class MaxChangedBlocksException extends WorldEditException {

	public MaxChangedBlocksException(int maxBlocks) {
		super("Max blocks changed in an operation reached (" + maxBlocks + ")");
	}
}
