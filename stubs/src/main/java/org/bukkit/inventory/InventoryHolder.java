// Stand-in for the Bukkit API, which Maven Central does not serve: only what the plug-in calls.
package org.bukkit.inventory;

public interface InventoryHolder {

	Inventory getInventory();
}
