// Stand-in for the Paper API's EnderCrystal (not the real thing).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;

public class EnderCrystal extends Entity {

	public EnderCrystal(Location location, SpawnReason spawnReason) {
		super(EntityType.ENDER_CRYSTAL, location, spawnReason);
	}
}
