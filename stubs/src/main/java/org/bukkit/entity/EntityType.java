// Stand-in for the Paper API's EntityType (not the real thing): the types the plugin spawns or looks
// for, each with the height and max health the stand-in gives it.
package org.bukkit.entity;

public enum EntityType {
	ENDER_DRAGON(8, 200), ENDER_CRYSTAL(2, 0), BAT(0.9, 6), SHULKER_BULLET(0.3125, 0), LIGHTNING(0, 0), PLAYER(1.8, 20);

	final double height, maxHealth;

	EntityType(double height, double maxHealth) {
		this.height = height;
		this.maxHealth = maxHealth;
	}
}
