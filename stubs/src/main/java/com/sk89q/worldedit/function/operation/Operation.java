// Stand-in for WorldEdit's Operation (not the real thing): resume returns the next operation or null.
package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.MaxChangedBlocksException;

public interface Operation {

	Operation resume() throws MaxChangedBlocksException;
}
