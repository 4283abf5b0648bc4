// Stand-in for the Paper API's Projectile (not the real thing): what a shulker bullet spawns as.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;

public class Projectile extends Entity {

	public Projectile(EntityType type, Location location, SpawnReason spawnReason) {
		super(type, location, spawnReason);
	}
}
