// Stand-in for WorldEdit's PasteBuilder (not the real thing): its operation writes each non-air block
// of the clipboard at the paste point plus its offset.
package com.sk89q.worldedit.session;

import org.bukkit.Material;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.function.mask.Mask;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.math.BlockVector3;

public class PasteBuilder {

	private final Clipboard clipboard;
	private final Extent target;
	private BlockVector3 to = BlockVector3.at(0, 0, 0);
	private Mask sourceMask;

	PasteBuilder(Clipboard clipboard, Extent target) {
		this.clipboard = clipboard;
		this.target = target;
	}

	public PasteBuilder to(BlockVector3 to) {
		this.to = to;
		return this;
	}

	public PasteBuilder maskSource(Mask sourceMask) {
		this.sourceMask = sourceMask;
		return this;
	}

	public Operation build() {
		return () -> {
			for (BlockVector3 offset : clipboard.blocks.keySet()) {
				Material type = clipboard.blocks.get(offset);
				if (type != Material.AIR && (sourceMask == null || sourceMask.test(offset))) {
					target.setBlock(to.add(offset), type);
				}
			}
			return null;
		};
	}
}
