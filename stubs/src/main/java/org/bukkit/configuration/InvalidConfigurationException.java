// Stand-in for the Paper API's InvalidConfigurationException (not the real thing).
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(Throwable cause) {
		super(cause);
	}
}
