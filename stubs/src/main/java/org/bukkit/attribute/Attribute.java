// Stand-in for the Paper API's Attribute (not the real thing).
package org.bukkit.attribute;

public enum Attribute {
	GENERIC_MAX_HEALTH
}
