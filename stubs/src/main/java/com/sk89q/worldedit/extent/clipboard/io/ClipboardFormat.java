// Stand-in for WorldEdit's ClipboardFormat (not the real thing): the Sponge schematic format.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.IOException;
import java.io.InputStream;

public class ClipboardFormat {

	public ClipboardReader getReader(InputStream inputStream) throws IOException {
		return new ClipboardReader(inputStream);
	}
}
