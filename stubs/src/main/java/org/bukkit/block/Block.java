// Stand-in for the Bukkit API, which Maven Central does not serve: only what the plug-in calls.
package org.bukkit.block;

import java.util.Collection;
import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * One position of a world, with its type, data byte and, for a dispenser or a chest, inventory.
 */
public class Block {

	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	byte data;
	Inventory inventory;

	public Block(final World world, final int x, final int y, final int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z, 0, 0);
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	/** A container gets a new empty inventory; the old one is discarded. */
	public void setType(final Material newType) {
		type = newType;
		data = 0;
		inventory = newType == Material.DISPENSER ? new Inventory(9)
				: newType == Material.CHEST ? new Inventory(27) : null;
	}

	public void setData(final byte newData) {
		data = newData;
	}

	public BlockState getState() {
		return inventory == null ? new BlockState(this) : new BlockState.Container(this);
	}

	public Block getRelative(final BlockFace face) {
		return getRelative(face, 1);
	}

	public Block getRelative(final BlockFace face, final int distance) {
		return world.getBlockAt(x + face.modX * distance, y + face.modY * distance, z + face.modZ * distance);
	}

	public Collection<ItemStack> getDrops() {
		return type == Material.AIR ? Collections.<ItemStack> emptyList()
				: Collections.singletonList(new ItemStack(type, 1));
	}

	/** Leaves the block's drops lying in the world and turns it into air. */
	public boolean breakNaturally() {
		final Collection<ItemStack> drops = getDrops();
		for (final ItemStack drop : drops) {
			world.drops.put(drop, getLocation());
		}
		setType(Material.AIR);
		return !drops.isEmpty();
	}

	public boolean isBlockPowered() {
		return world.powered.contains(getLocation());
	}

	public boolean isBlockIndirectlyPowered() {
		return isBlockPowered();
	}
}
