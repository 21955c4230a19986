// Stand-in for the Bukkit API, which Maven Central does not serve: only what the plug-in calls.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

/** Holds the very stacks it is given, without copying or merging them. */
public class Inventory {

	private final ItemStack[] items;

	public Inventory(final int size) {
		items = new ItemStack[size];
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(final int index) {
		return items[index];
	}

	/** Each stack goes into the first empty slot; what finds none is left out. */
	public void addItem(final ItemStack... stacks) {
		for (final ItemStack stack : stacks) {
			final int slot = Arrays.asList(items).indexOf(null);
			if (slot >= 0) {
				items[slot] = stack;
			}
		}
	}

	public boolean contains(final Material type) {
		return first(type) >= 0;
	}

	public boolean contains(final int typeId) {
		return first(typeId) >= 0;
	}

	public int first(final Material type) {
		return first(type.getId());
	}

	/** The first slot holding that item id, or -1. */
	public int first(final int typeId) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getType().getId() == typeId) {
				return i;
			}
		}
		return -1;
	}

	public void remove(final Material type) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getType() == type) {
				items[i] = null;
			}
		}
	}

	public void remove(final ItemStack stack) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == stack) {
				items[i] = null;
			}
		}
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	public void clear(final int index) {
		items[index] = null;
	}
}
