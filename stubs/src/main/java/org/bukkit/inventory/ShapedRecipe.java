// Stand-in for the Bukkit API, which Maven Central does not serve: only what the plug-in calls.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe {

	private final ItemStack result;
	private String[] shape;
	private final Map<Character, Material> ingredients = new LinkedHashMap<>();

	public ShapedRecipe(final ItemStack result) {
		this.result = result;
	}

	public void shape(final String... rows) {
		shape = rows;
	}

	public void setIngredient(final char key, final Material ingredient) {
		ingredients.put(key, ingredient);
	}

	/** result, shape and ingredients, e.g. DISPENSER x1 "Tunneler" [ABA, ACA, ADA] {A=STONE, ...} */
	@Override
	public String toString() {
		return result + " " + Arrays.toString(shape) + " " + ingredients;
	}
}
