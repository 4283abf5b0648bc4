// Stand-in for WorldEdit's ClipboardHolder (not the real thing).
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.extent.clipboard.Clipboard;

public class ClipboardHolder {

	private final Clipboard clipboard;

	public ClipboardHolder(Clipboard clipboard) {
		this.clipboard = clipboard;
	}

	/**
	 * Pastes apply no holder transform, unlike WorldEdit.
	 */
	public PasteBuilder createPaste(Extent targetExtent) {
		return new PasteBuilder(clipboard, targetExtent);
	}
}
