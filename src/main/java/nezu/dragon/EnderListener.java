/*
 * Enforces the End rules through event handlers. Elytra gliding is blocked during a fight, and
 * gateway teleports are blocked. Placed crystals are counted so that a fourth one starts the
 * respawn. Crystal damage is allowed during a fight, crystal explosions break no blocks, and any
 * dragon death ends the fight.
 */
package nezu.dragon;

import java.util.List;

import nezu.anvils.AnvilAPI;

import org.bukkit.GameRule;
import org.bukkit.World;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.EntityToggleGlideEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.util.NumberConversions;

public class EnderListener implements Listener {

	@EventHandler
	public void onGlide(EntityToggleGlideEvent e) {
		CustomEnderDragon ced = CustomEnderDragon.getInstance();
		// Both config flags default to true. Gliding is blocked only while a dragon is tracked and
		// valid.
		if (ced.config.getBoolean("block-glide", true) && e.getEntity().getWorld().getName().equalsIgnoreCase("world_the_end")) {
			if (ced.getDragon() != null && ced.getDragon().isValid()) {
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onTeleport(PlayerTeleportEvent e) {
		// This applies in every world, not only the End.
		if (CustomEnderDragon.getInstance().config.getBoolean("block-gateway", true) && e.getCause() == PlayerTeleportEvent.TeleportCause.END_GATEWAY) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onEntitySpawn(EntitySpawnEvent e) {
		EnderDragon dragon = CustomEnderDragon.getInstance().getDragon();
		if (!(e.getEntity() instanceof EnderCrystal)) { return; }
		EnderCrystal crystal = (EnderCrystal) e.getEntity();
		// Crystals spawned with the CUSTOM reason skip the counting below.
		if (crystal.getEntitySpawnReason().equals(CreatureSpawnEvent.SpawnReason.CUSTOM)) { return; }
		if (!crystal.getWorld().getName().equalsIgnoreCase("world_the_end")) { return; }

		if (dragon != null && dragon.isValid() && !dragon.isDead()) {
			e.setCancelled(true);
			return;
		}
		CustomEnderDragon ced = CustomEnderDragon.getInstance();
		// A crystal placed while the respawn animation is still running is also rejected.
		if (ced.getCrystalAnimation() != null && !ced.getCrystalAnimation().isCancelled()) {
			e.setCancelled(true);
			return;
		}

		List<EnderCrystal> crystals = ced.getCrystals(crystal.getWorld());
		// The +1 counts the crystal being spawned. With 3 crystals already present, the fourth
		// removes all four and schedules regenDragon.
		if (crystals.size() + 1 >= 4) {
			crystal.remove();
			crystals.forEach(other -> other.remove());
			AnvilAPI.sync(() -> ced.regenDragon());
		}
	}

	@EventHandler
	public void worldLoaded(WorldLoadEvent e) {
		World world = e.getWorld();
		if (world.getName().equalsIgnoreCase("world_the_end")) {
			world.setGameRule(GameRule.MOB_GRIEFING, false);
		}
		// Ender dragons are removed from every world that loads, not only the End.
		world.getEntitiesByClass(EnderDragon.class).forEach(enderDragon -> enderDragon.remove());
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onEnderCrystalDamage(EntityDamageEvent e) {
		EnderDragon dragon = CustomEnderDragon.getInstance().getDragon();
		if (e.getEntity().getType() == EntityType.ENDER_CRYSTAL && e.getEntity().getWorld().getName().equalsIgnoreCase("world_the_end")) {
			if (dragon != null && dragon.isValid() && !dragon.isDead()) {
				// Runs at MONITOR so that it comes after other handlers and turns crystal damage
				// back on during a fight.
				e.setCancelled(false);
			}
		}
	}

	@EventHandler
	public void explosion(EntityExplodeEvent e) {
		Entity entity = e.getEntity();
		if (entity instanceof EnderCrystal) {
			// Crystal explosions still deal damage but destroy no blocks.
			e.blockList().clear();
		}
	}

	@EventHandler
	public void onEntityDeath(EntityDeathEvent e) {
		if (!e.getEntity().getType().equals(EntityType.ENDER_DRAGON)) { return; }

		// The death of any ender dragon, in any world, ends the tracked fight.
		CustomEnderDragon.getInstance().dragonDied();
	}

	/**
	 * Truncated horizontal distance. For example, (3, 4) from the origin gives 5.
	 */
	public int distance(int x, int z, int xx, int zz) {
		return (int) Math.sqrt(NumberConversions.square(x - xx) + NumberConversions.square(z - zz));
	}

}
