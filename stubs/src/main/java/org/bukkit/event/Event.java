// Stand-in for the Paper API's Event (not the real thing).
package org.bukkit.event;

public abstract class Event {
}
