// Stand-in for the Paper API's GameRule (not the real thing): the rules the plugin sets.
package org.bukkit;

public final class GameRule<T> {

	public static final GameRule<Boolean> MOB_GRIEFING = new GameRule<>(true);
	public static final GameRule<Boolean> DO_FIRE_TICK = new GameRule<>(true);

	final T defaultValue;

	private GameRule(T defaultValue) {
		this.defaultValue = defaultValue;
	}
}
