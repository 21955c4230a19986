// Stand-in for the Bukkit API, which Maven Central does not serve: only what the plug-in calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockDispenseEvent {

	private final Block block;
	private boolean cancelled;

	public BlockDispenseEvent(final Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public void setCancelled(final boolean cancel) {
		cancelled = cancel;
	}
}
