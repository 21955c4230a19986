// Stand-in for the Bukkit API, which Maven Central does not serve: only what the plug-in calls.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.material.Dispenser;
import org.bukkit.material.MaterialData;

/** A view of a block; a container's state is an InventoryHolder of the block's live inventory. */
public class BlockState {

	final Block block;

	BlockState(final Block block) {
		this.block = block;
	}

	/** A copy of the block's data byte, as a Dispenser for a dispenser. */
	public MaterialData getData() {
		return block.getType() == Material.DISPENSER ? new Dispenser(block.data) : new MaterialData(block.data);
	}

	/** The state reads the block itself, so there is nothing to write back. */
	public boolean update() {
		return true;
	}

	static class Container extends BlockState implements InventoryHolder {

		Container(final Block block) {
			super(block);
		}

		@Override
		public Inventory getInventory() {
			return block.inventory;
		}
	}
}
