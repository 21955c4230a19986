// Stand-in for the Bukkit API, which Maven Central does not serve: only what the plug-in calls.
package org.bukkit.material;

import org.bukkit.block.BlockFace;

/** The data byte holds the facing. */
public class Dispenser extends MaterialData {

	public Dispenser(final byte data) {
		super(data);
	}

	public BlockFace getFacing() {
		return BlockFace.values()[getData()];
	}

	public void setFacingDirection(final BlockFace face) {
		setData((byte) face.ordinal());
	}
}
