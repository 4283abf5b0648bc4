// Stand-in for WorldEdit's Operations (not the real thing).
package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.MaxChangedBlocksException;

public final class Operations {

	private Operations() {
	}

	public static void completeLegacy(Operation op) throws MaxChangedBlocksException {
		while (op != null) {
			op = op.resume();
		}
	}
}
