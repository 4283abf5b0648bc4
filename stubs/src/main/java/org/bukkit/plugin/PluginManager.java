// Stand-in for the Paper API's PluginManager (not the real thing): calls each @EventHandler by
// priority, LOWEST to MONITOR, cancelled events too.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import standin.Server;

public class PluginManager {

	private final List<Listener> listeners = new ArrayList<>();

	/**
	 * The plugin argument is ignored; Bukkit ties handlers to it and refuses a plugin that is not
	 * enabled.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Listener listener : new ArrayList<>(listeners)) {
				for (Method method : listener.getClass().getMethods()) {
					EventHandler handler = method.getAnnotation(EventHandler.class);
					if (handler == null || handler.priority() != priority || method.getParameterCount() != 1
							|| !method.getParameterTypes()[0].isInstance(event)) {
						continue;
					}
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException e) {
						Server.print("Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
