// Stand-in for WorldEdit's ClipboardFormats (not the real thing): knows the Sponge .schem format.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.File;

public final class ClipboardFormats {

	private ClipboardFormats() {
	}

	public static ClipboardFormat findByFile(File file) {
		return file.getName().endsWith(".schem") ? new ClipboardFormat() : null;
	}
}
