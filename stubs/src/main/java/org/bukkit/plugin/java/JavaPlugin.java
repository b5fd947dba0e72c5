// Stand-in of the server API (not the real one).
package org.bukkit.plugin.java;

public abstract class JavaPlugin {

	private boolean enabled;

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/** Calls onEnable or onDisable when the state changes. */
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled)
				onEnable();
			else
				onDisable();
		}
	}
}
