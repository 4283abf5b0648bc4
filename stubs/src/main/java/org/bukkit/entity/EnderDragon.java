// Stand-in for the Paper API's EnderDragon (not the real thing): its phase is stored.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;

public class EnderDragon extends LivingEntity {

	private Phase phase = Phase.CIRCLING;

	public EnderDragon(Location location, SpawnReason spawnReason) {
		super(EntityType.ENDER_DRAGON, location, spawnReason);
	}

	public Phase getPhase() {
		return phase;
	}

	public void setPhase(Phase phase) {
		this.phase = phase;
	}

	@Override
	public String toString() {
		return super.toString() + " phase " + phase;
	}

	public enum Phase {
		CIRCLING, LEAVE_PORTAL, FLY_TO_PORTAL, LAND_ON_PORTAL, DYING
	}
}
