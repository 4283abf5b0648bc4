// Stand-in for WorldEdit's ClipboardReader (not the real thing): reads a Sponge schematic version 2
// (gzip NBT) with adventure-nbt.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;

import org.bukkit.Material;

import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.math.BlockVector3;

public class ClipboardReader implements Closeable {

	private final InputStream in;

	public ClipboardReader(InputStream in) {
		this.in = in;
	}

	/** BlockData holds one varint palette index a block, at index x + z * Width + y * Width * Length. */
	public Clipboard read() throws IOException {
		CompoundBinaryTag schematic = BinaryTagIO.reader().read(in, BinaryTagIO.Compression.GZIP);
		int width = schematic.getShort("Width") & 0xFFFF, length = schematic.getShort("Length") & 0xFFFF;
		CompoundBinaryTag palette = schematic.getCompound("Palette");
		Map<Integer, Material> types = new HashMap<>();
		for (String state : palette.keySet()) {
			types.put(palette.getInt(state), Material.valueOf(state.replaceAll("^[a-z0-9_.-]+:|\\[.*$", "").toUpperCase()));
		}
		byte[] data = schematic.getByteArray("BlockData");
		Clipboard clipboard = new Clipboard();
		for (int i = 0, index = 0; i < data.length; index++) {
			int value = 0;
			for (int shift = 0; ; shift += 7) {
				value |= (data[i] & 0x7F) << shift;
				if ((data[i++] & 0x80) == 0) { break; }
			}
			clipboard.blocks.put(BlockVector3.at(index % width, index / (width * length), index / width % length), types.get(value));
		}
		return clipboard;
	}

	@Override
	public void close() throws IOException {
		in.close();
	}
}
