// Stand-in for the Bukkit API, which Maven Central does not serve: only what the plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private int amount;
	private short durability;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(final Material type, final int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(final int newAmount) {
		amount = newAmount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(final short newDurability) {
		durability = newDurability;
	}

	public ItemMeta getItemMeta() {
		return meta;
	}

	public void setItemMeta(final ItemMeta newMeta) {
		meta = newMeta;
	}

	/** e.g. DISPENSER x1 "Tunneler", or DIAMOND_PICKAXE x1 damage 2 */
	@Override
	public String toString() {
		return type + " x" + amount + (durability != 0 ? " damage " + durability : "")
				+ (meta.getDisplayName() != null ? " \"" + meta.getDisplayName() + "\"" : "");
	}
}
