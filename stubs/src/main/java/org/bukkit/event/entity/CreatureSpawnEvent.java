// Stand-in for the Paper API's CreatureSpawnEvent (not the real thing): only its spawn reasons.
package org.bukkit.event.entity;

public final class CreatureSpawnEvent {

	private CreatureSpawnEvent() {
	}

	public enum SpawnReason {
		DEFAULT, CUSTOM
	}
}
