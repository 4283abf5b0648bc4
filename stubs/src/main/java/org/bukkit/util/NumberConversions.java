// Stand-in for the Paper API's NumberConversions (not the real thing).
package org.bukkit.util;

public final class NumberConversions {

	private NumberConversions() {
	}

	public static double square(double num) {
		return num * num;
	}
}
