// Stand-in for the Paper API's PotionEffect (not the real thing).
package org.bukkit.potion;

public class PotionEffect {

	private final PotionEffectType type;
	private final int duration, amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	@Override
	public String toString() {
		return type + ":" + duration + "t-x" + amplifier;
	}
}
