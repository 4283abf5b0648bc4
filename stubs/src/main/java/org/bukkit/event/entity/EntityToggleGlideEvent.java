// Stand-in for the Paper API's EntityToggleGlideEvent (not the real thing).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityToggleGlideEvent extends EntityEvent implements Cancellable {

	private boolean cancelled;

	public EntityToggleGlideEvent(Entity entity) {
		super(entity);
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
