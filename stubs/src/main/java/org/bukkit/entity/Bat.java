// Stand-in for the Paper API's Bat (not the real thing).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;

public class Bat extends LivingEntity {

	public Bat(Location location, SpawnReason spawnReason) {
		super(EntityType.BAT, location, spawnReason);
	}
}
