// Stand-in for the Bukkit API, which Maven Central does not serve: only what the plug-in calls.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/**
 * An in-memory world: each position's block, the stacks lying dropped and the powered positions.
 */
public class World {

	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	public final Map<ItemStack, Location> drops = new LinkedHashMap<>();
	public final Set<Location> powered = new HashSet<>();

	public World(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(final int x, final int y, final int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), k -> new Block(this, x, y, z));
	}

	public void createExplosion(final double x, final double y, final double z, final float power,
			final boolean setFire, final boolean breakBlocks) {
		System.out.println("Explosion at " + (int) x + " " + (int) y + " " + (int) z + " power " + power);
	}
}
