// Stand-in for the Paper API's Listener (not the real thing).
package org.bukkit.event;

public interface Listener {
}
