/*
 * Removes bats in the End world and steers the ones that stay, each time the plugin's repeating
 * task runs it (every 4 ticks). A bat is removed along with its riders if no dragon is tracked, if
 * there are more than 10 bats, or if it is invalid, dead or has no passenger. Bats that pass the
 * last check are pushed upward below Y 80 and pulled toward the origin beyond 50 blocks.
 */
package nezu.dragon;

import java.util.Collection;

import nezu.anvils.AnvilAPI;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Bat;
import org.bukkit.util.NumberConversions;
import org.bukkit.util.Vector;

public class BatChecker implements Runnable {

	@Override
	public void run() {
		World end = CustomEnderDragon.getInstance().getEndWorld();
		if (end == null) { return; }
		Collection<Bat> bats = end.getEntitiesByClass(Bat.class);
		for (Bat bat : bats) {
			if (CustomEnderDragon.getInstance().getDragon() == null) {
				AnvilAPI.sync(() -> {
					bat.getPassengers().forEach(passenger -> passenger.remove());
					bat.remove();
				});
			}
			// When there are more than 10 bats, every bat is removed, not just the extra ones.
			if (bats.size() > 10) {
				AnvilAPI.sync(() -> {
					bat.getPassengers().forEach(passenger -> passenger.remove());
					bat.remove();
				});
			}
			if (!bat.isValid() || bat.isDead() || bat.getPassengers().isEmpty()) {
				AnvilAPI.sync(() -> {
					bat.getPassengers().forEach(passenger -> passenger.remove());
					bat.remove();
				});
				continue;
			}
			Location loc = bat.getLocation();
			if (loc.getBlockY() < 80) {
				bat.setVelocity(new Vector(0, 0.5, 0));
			}
			// Block coordinates are used and the root is truncated, so a bat at (30, 40) counts as
			// 50 and is not pulled. The pull is a tenth of the offset: x = 60 gives an X velocity
			// of -6.
			if (distance(loc.getBlockX(), loc.getBlockZ(), 0, 0) > 50) {
				bat.setVelocity(new Vector(-loc.getX() / 10, 0, -loc.getZ() / 10));
			}
		}
	}

	public int distance(int x, int z, int xx, int zz) {
		return (int) Math.sqrt(NumberConversions.square(x - xx) + NumberConversions.square(z - zz));
	}

}
