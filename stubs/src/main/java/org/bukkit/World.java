// Stand-in for the Paper API's World (not the real thing): blocks by position, entities, game rules.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Bat;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntitySpawnEvent;

import standin.Server;

public class World {

	private final String name;
	private final Map<Long, Material> blocks = new HashMap<>();
	private final Map<GameRule<?>, Object> rules = new HashMap<>();
	private Location spawn;
	/** The stand-in's own list of the entities in this world. */
	public final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		// Only the low 24 bits of x and z and the low 16 bits of y are kept, so positions
		// 16,777,216 blocks apart in x or z share one block, which Bukkit worlds keep apart.
		return new Block(blocks, ((long) (x & 0xFFFFFF) << 40) | ((long) (z & 0xFFFFFF) << 16) | (y & 0xFFFF));
	}

	public Location getSpawnLocation() {
		return spawn.clone();
	}

	public boolean setSpawnLocation(Location location) {
		spawn = location.clone();
		return true;
	}

	public <T> boolean setGameRule(GameRule<T> rule, T newValue) {
		rules.put(rule, newValue);
		return true;
	}

	@SuppressWarnings("unchecked")
	public <T> T getGameRuleValue(GameRule<T> rule) {
		return rules.containsKey(rule) ? (T) rules.get(rule) : rule.defaultValue;
	}

	public List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	public <T extends Entity> Collection<T> getEntitiesByClass(Class<T> cls) {
		List<T> found = new ArrayList<>();
		for (Entity entity : entities) {
			if (cls.isInstance(entity)) {
				found.add(cls.cast(entity));
			}
		}
		return found;
	}

	public List<Player> getPlayers() {
		return new ArrayList<>(getEntitiesByClass(Player.class));
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		return spawn(loc, type, SpawnReason.CUSTOM);
	}

	/**
	 * The stand-in's own spawn: fires EntitySpawnEvent and adds the entity unless the event was
	 * cancelled or the entity was removed meanwhile.
	 */
	public Entity spawn(Location loc, EntityType type, SpawnReason reason) {
		Entity entity = type == EntityType.ENDER_DRAGON ? new EnderDragon(loc, reason)
				: type == EntityType.ENDER_CRYSTAL ? new EnderCrystal(loc, reason)
				: type == EntityType.BAT ? new Bat(loc, reason)
				: type == EntityType.SHULKER_BULLET ? new Projectile(type, loc, reason) : new Entity(type, loc, reason);
		EntitySpawnEvent event = new EntitySpawnEvent(entity);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			Server.print("cancelled " + entity.getType() + " at " + loc);
		} else if (!entity.isDead()) {
			entities.add(entity);
			Server.print("spawned " + entity.getType() + " at " + loc);
		}
		return entity;
	}

	public boolean createExplosion(Location loc, float power, boolean setFire, boolean breakBlocks) {
		return createExplosion(null, loc, power, setFire, breakBlocks);
	}

	/**
	 * Power is the radius. With breakBlocks the solid blocks within it are listed; with a source an
	 * EntityExplodeEvent gets that list, and the blocks still in it become air.
	 */
	public boolean createExplosion(Entity source, Location loc, float power, boolean setFire, boolean breakBlocks) {
		List<Block> list = new ArrayList<>();
		for (int x = (int) Math.floor(loc.getX() - power); breakBlocks && x <= loc.getX() + power; x++) {
			for (int y = (int) Math.floor(loc.getY() - power); y <= loc.getY() + power; y++) {
				for (int z = (int) Math.floor(loc.getZ() - power); z <= loc.getZ() + power; z++) {
					double dx = x + 0.5 - loc.getX(), dy = y + 0.5 - loc.getY(), dz = z + 0.5 - loc.getZ();
					Block block = getBlockAt(x, y, z);
					// Every non-air block inside the sphere counts, with no blast resistance, so
					// obsidian breaks here, whereas Bukkit explosions weigh each block's
					// resistance.
					if (dx * dx + dy * dy + dz * dz <= power * power && block.getType().isSolid()) {
						list.add(block);
					}
				}
			}
		}
		if (source != null) {
			Bukkit.getPluginManager().callEvent(new EntityExplodeEvent(source, list));
		}
		// Listed blocks become air even if the event was cancelled, unlike Bukkit, where
		// cancelling stops the block damage; no entity is hurt either.
		list.forEach(block -> block.setType(Material.AIR));
		Server.print("explosion at " + loc + " power " + power + ", " + list.size() + " blocks broken");
		return true;
	}
}
