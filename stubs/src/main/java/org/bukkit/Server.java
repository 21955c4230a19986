// Stand-in for the Bukkit API, which Maven Central does not serve: only what the plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The server's one world, its players, recipes, event dispatch and scheduled tasks.
 */
public class Server {

	private final World world = new World("world");
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final List<ShapedRecipe> recipes = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final List<BukkitRunnable> tasks = new ArrayList<>();

	public World getWorld(final String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Player getPlayer(final String name) {
		return players.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void addRecipe(final ShapedRecipe recipe) {
		recipes.add(recipe);
	}

	public void schedule(final BukkitRunnable task) {
		tasks.add(task);
	}

	/** One server tick: each scheduled task that is due runs; cancelled ones are dropped. */
	public void tick() {
		for (final BukkitRunnable task : new ArrayList<>(tasks)) {
			if (!task.tick()) {
				tasks.remove(task);
			}
		}
	}
}
