// Stand-in for the Bukkit API, which Maven Central does not serve: only what the plug-in calls.
package org.bukkit.inventory.meta;

public class ItemMeta {

	private String displayName;

	/** null for an unnamed item */
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(final String name) {
		displayName = name;
	}
}
