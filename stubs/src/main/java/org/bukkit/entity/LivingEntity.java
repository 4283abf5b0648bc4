// Stand-in for the Paper API's LivingEntity (not the real thing): health, max health, potion effects
// and flags.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {

	private double health;
	private final List<PotionEffect> effects = new ArrayList<>();
	private boolean ai = true, removeWhenFarAway = true;

	public LivingEntity(EntityType type, Location location, SpawnReason spawnReason) {
		super(type, location, spawnReason);
		health = type.maxHealth;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		if (health < 0 || health > getType().maxHealth) {
			throw new IllegalArgumentException("Health must be between 0 and " + getType().maxHealth + "(" + health + ")");
		}
		this.health = health;
	}

	/**
	 * Ignores which attribute is asked for and always returns the type's max health; Bukkit
	 * returns that attribute's own instance, or null.
	 */
	public AttributeInstance getAttribute(Attribute attribute) {
		return new AttributeInstance(getType().maxHealth);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		return effects.add(effect);
	}

	public void setAI(boolean ai) {
		this.ai = ai;
	}

	public void setRemoveWhenFarAway(boolean remove) {
		removeWhenFarAway = remove;
	}

	@Override
	public String toString() {
		return super.toString() + " health " + health + " effects " + effects + " ai " + ai + " removeWhenFarAway " + removeWhenFarAway;
	}
}
