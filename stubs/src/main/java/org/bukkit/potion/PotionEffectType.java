// Stand-in for the Paper API's PotionEffectType (not the real thing).
package org.bukkit.potion;

public enum PotionEffectType {
	INVISIBILITY
}
