/*
 * Polls the tracked dragon every 40 ticks, starting after 40 ticks. If the dragon is gone, it
 * calls dragonDied, which also cancels this task. If no dragon is tracked, it cancels itself.
 */
package nezu.dragon;

import org.bukkit.Bukkit;
import org.bukkit.entity.EnderDragon;

public class DragonValidChecker implements Runnable {

	/**
	 * The scheduler task id, which cancel needs.
	 */
	int id;

	public DragonValidChecker() {
		id = Bukkit.getScheduler().scheduleSyncRepeatingTask(CustomEnderDragon.getInstance(), this, 40, 40);
	}

	public void cancel() {
		Bukkit.getScheduler().cancelTask(id);
	}

	@Override
	public void run() {
		EnderDragon dragon = CustomEnderDragon.getInstance().getDragon();
		if (dragon == null) {
			cancel();
			return;
		}
		if (!dragon.isValid() || dragon.isDead()) {
			CustomEnderDragon.getInstance().dragonDied();
		}
	}

}
