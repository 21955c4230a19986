// Stand-in for the Bukkit API, which Maven Central does not serve: only what the plug-in calls.
package org.bukkit.block;

/** NORTH is -z, SOUTH +z, EAST +x, WEST -x, UP +y; a dispenser's data byte is the ordinal. */
public enum BlockFace {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0),
	NORTH_EAST(1, 0, -1), NORTH_WEST(-1, 0, -1), SOUTH_EAST(1, 0, 1), SOUTH_WEST(-1, 0, 1);

	final int modX, modY, modZ;

	BlockFace(final int modX, final int modY, final int modZ) {
		this.modX = modX;
		this.modY = modY;
		this.modZ = modZ;
	}
}
