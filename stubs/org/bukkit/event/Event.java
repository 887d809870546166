// Stand-in for the Bukkit API.
package org.bukkit.event;

// Every event this plug-in handles can be cancelled.
public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
