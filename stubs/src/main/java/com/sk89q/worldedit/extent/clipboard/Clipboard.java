// Stand-in for WorldEdit's Clipboard (not the real thing): blocks by their offset from the origin.
package com.sk89q.worldedit.extent.clipboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;

public class Clipboard {

	private final Region region = new Region();
	public final Map<BlockVector3, Material> blocks = new LinkedHashMap<>();

	public Region getRegion() {
		return region;
	}
}
