/*
 * Respawns the crystals one location per second. Each tick makes a small explosion that breaks no
 * blocks and spawns a crystal at the next location. Once the locations run out, it cancels itself
 * and then runs the callback it was given.
 */
package nezu.dragon;

import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.scheduler.BukkitRunnable;

public class RespawnCrystalAnimation extends BukkitRunnable {

	Runnable run;
	Iterator<Location> iterator;

	public RespawnCrystalAnimation(List<Location> loc, Runnable run) {
		this.run = run;
		iterator = loc.iterator();
		// The first tick comes after 20 ticks, and later ticks follow every 20 ticks.
		runTaskTimer(CustomEnderDragon.getInstance(), 20, 20);
	}

	@Override
	public void run() {
		if (!iterator.hasNext()) {
			// The task is cancelled before the callback runs, so isCancelled is already true when
			// the dragon spawns.
			cancel();
			run.run();
			return;
		}
		Location loc = iterator.next();
		// Power 2.5, with no fire and no block damage.
		loc.getWorld().createExplosion(loc, 2.5f, false, false);
		loc.getWorld().spawnEntity(loc, EntityType.ENDER_CRYSTAL);
	}

}
