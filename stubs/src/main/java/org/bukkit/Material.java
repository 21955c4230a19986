// Stand-in for the Bukkit API, which Maven Central does not serve: only what the plug-in calls.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), BEDROCK(7), DISPENSER(23), TNT(46), CHEST(54), HOPPER(154), IRON_PICKAXE(257, 250),
	COAL(263), IRON_INGOT(265), GOLD_INGOT(266), WOOD_PICKAXE(270, 59), STONE_PICKAXE(274, 131),
	DIAMOND_PICKAXE(278, 1561), GOLD_PICKAXE(285, 32), MINECART(328), REDSTONE(331);

	private final int id;
	private final short maxDurability;

	Material(final int id) {
		this(id, 0);
	}

	Material(final int id, final int maxDurability) {
		this.id = id;
		this.maxDurability = (short) maxDurability;
	}

	public int getId() {
		return id;
	}

	public short getMaxDurability() {
		return maxDurability;
	}

	/** The material of that name, or null for an unknown name. */
	public static Material getMaterial(final String name) {
		try {
			return valueOf(name);
		} catch (final IllegalArgumentException e) {
			return null;
		}
	}
}
