// Stand-in for the Paper API's AttributeInstance (not the real thing): a fixed value.
package org.bukkit.attribute;

public class AttributeInstance {

	private final double value;

	public AttributeInstance(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}
}
