// Stand-in for the Paper API's Entity (not the real thing): type, location, velocity (stored, not
// applied), passengers, tags and flags.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.util.Vector;

import standin.Server;

public class Entity {

	private final EntityType type;
	private final Location location;
	private final SpawnReason spawnReason;
	private Vector velocity = new Vector(0, 0, 0);
	private final List<Entity> passengers = new ArrayList<>();
	private final Set<String> tags = new TreeSet<>();
	private boolean invulnerable, dead;

	public Entity(EntityType type, Location location, SpawnReason spawnReason) {
		this.type = type;
		this.location = location.clone();
		this.spawnReason = spawnReason;
	}

	public EntityType getType() {
		return type;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	public double getHeight() {
		return type.height;
	}

	public SpawnReason getEntitySpawnReason() {
		return spawnReason;
	}

	public Vector getVelocity() {
		return new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
	}

	public void setVelocity(Vector velocity) {
		this.velocity = new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
	}

	/**
	 * This stub works it out from whether the block just below is solid; Bukkit reports the
	 * on-ground flag the server keeps.
	 */
	public boolean isOnGround() {
		return getWorld().getBlockAt(location.getBlockX(), location.getBlockY() - 1, location.getBlockZ()).getType().isSolid();
	}

	public List<Entity> getPassengers() {
		return new ArrayList<>(passengers);
	}

	/**
	 * Adds with no checks, not even against an entity riding itself, which Bukkit rejects.
	 */
	public boolean addPassenger(Entity passenger) {
		return passengers.add(passenger);
	}

	public boolean addScoreboardTag(String tag) {
		return tags.add(tag);
	}

	public boolean isInvulnerable() {
		return invulnerable;
	}

	public void setInvulnerable(boolean flag) {
		invulnerable = flag;
	}

	public boolean isDead() {
		return dead;
	}

	public boolean isValid() {
		return !dead && getWorld().entities.contains(this);
	}

	public void remove() {
		if (!dead) {
			dead = true;
			getWorld().entities.remove(this);
			Server.print("removed " + type + " at " + location);
		}
	}

	@Override
	public String toString() {
		List<EntityType> riders = new ArrayList<>();
		passengers.forEach(passenger -> riders.add(passenger.type));
		return type + " at " + location + " velocity " + velocity + " passengers " + riders + " tags " + tags
				+ " invulnerable " + invulnerable;
	}
}
