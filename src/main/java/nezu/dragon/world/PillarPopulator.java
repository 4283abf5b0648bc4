/*
 * Pastes an "ender_pillar.schem" schematic at 11 points on a radius-43 circle around the origin,
 * using WorldEdit. The constructor computes the points and registers a crystal location above each
 * in the plugin's shared crystals list. The first populate call does all the pasting and then
 * disables mob griefing and fire spread.
 */
package nezu.dragon.world;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormat;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormats;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardReader;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.function.operation.Operations;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.session.ClipboardHolder;
import com.sk89q.worldedit.util.io.Closer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import nezu.dragon.CustomEnderDragon;

import org.bukkit.Chunk;
import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;

public class PillarPopulator extends BlockPopulator {

	/**
	 * Each entry holds {x, z} for one pillar; the pillars are pasted with their origin at y 65.
	 */
	List<int[]> pillars = new ArrayList<int[]>();

	public PillarPopulator(World w) {
		for (double i = 0; i < 11; i++) {
			// Math.sin and Math.cos take radians, so the 11 angles step by 41.111 radians rather
			// than being spaced evenly.
			int x = (int) (Math.sin(i * 41.111) * 43);
			int z = (int) (Math.cos(i * 41.111) * 43);
			Location loc = new Location(w, x + 0.5, 91, z + 0.5);
			// The contains check stops a second populator built for the same world from
			// registering duplicate crystal locations.
			if (!CustomEnderDragon.getInstance().crystals.contains(loc))
				CustomEnderDragon.getInstance().crystals.add(loc);
			pillars.add(new int[] { x, z });
		}
	}

	/**
	 * Set before loading the file, so a failed read is not retried on later chunks.
	 */
	boolean set = false;

	@Override
	public void populate(World world, Random rnd, Chunk chunk) {
		if (set)
			return;

		set = true;

		File file = new File(CustomEnderDragon.getInstance().getDataFolder() + File.separator + "ender_pillar.schem");

		try (Closer closer = Closer.create()) {
			FileInputStream fis = closer.register(new FileInputStream(file));
			BufferedInputStream bis = closer.register(new BufferedInputStream(fis));
			ClipboardFormat format = ClipboardFormats.findByFile(file);
			ClipboardReader reader = closer.register(format.getReader(bis));

			Clipboard clipboard = reader.read();
			// The pasted region needs the adapted world so the paste targets the world being
			// populated.
			clipboard.getRegion().setWorld(BukkitAdapter.adapt(world));

			ClipboardHolder holder = new ClipboardHolder(clipboard);
			// Integer.MAX_VALUE puts no limit on how many blocks the session may change.
			EditSession session = WorldEdit.getInstance().getEditSessionFactory()
					.getEditSession(BukkitAdapter.adapt(world), Integer.MAX_VALUE);

			for (int[] pillar : pillars) {

				// Build the operation
				Operation operation = holder.createPaste(session).to(BlockVector3.at(pillar[0], 65, pillar[1]))
						.maskSource(session.getMask()).build();
				Operations.completeLegacy(operation);

				// Flushing after each paste writes that pillar's blocks before the next paste
				// starts.
				session.flushSession();
			}

			world.setGameRule(GameRule.MOB_GRIEFING, false);
			world.setGameRule(GameRule.DO_FIRE_TICK, false);

		} catch (IOException | WorldEditException e) {
			e.printStackTrace();
		}
	}

}
