// Stand-in for the Minecraft server: loads the plug-in named by plugin.yml and plays the server's
// part from console lines (see README). It is not the real server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Dispenser;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {

	private final Server server = new Server();
	private final World world = server.getWorld("world");
	private final Map<String, Map<String, Object>> commands;
	private final JavaPlugin plugin;

	/**
	 * Creates the class that plugin.yml names, in a class loader of its own as a server does, with
	 * the data folder plugins/NAME under root, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public ConsoleServer(final File root) throws Exception {
		Bukkit.setServer(server);
		final URL yml = ConsoleServer.class.getClassLoader().getResource("plugin.yml");
		final Map<String, Object> description;
		try (InputStream in = yml.openStream()) {
			description = new Yaml().load(in);
		}
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		final ClassLoader loader = new URLClassLoader(new URL[] { new URL(yml, ".") },
				ConsoleServer.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(final String name, final boolean resolve) throws ClassNotFoundException {
				final Class<?> loaded = findLoadedClass(name);
				if (loaded != null) {
					return loaded;
				}
				try {
					return findClass(name);
				} catch (final ClassNotFoundException e) {
					return super.loadClass(name, resolve);
				}
			}
		};
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor()
				.newInstance();
		final File plugins = new File(root, "plugins");
		plugins.mkdirs();
		plugin.init(server, new File(plugins, (String) description.get("name")));
		plugin.onEnable();
	}

	public static void main(final String[] args) throws Exception {
		final ConsoleServer console = new ConsoleServer(new File("."));
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				console.execute(line);
			} catch (final RuntimeException e) {
				System.out.println("Bad line: " + line + " (" + e + ")");
			}
		}
		console.stop();
	}

	public void stop() {
		plugin.onDisable();
	}

	/** One console line; the words are listed in the README. */
	public void execute(final String line) {
		final String[] w = line.trim().split("\\s+");
		switch (w[0]) {
		case "":
			break;
		case "fill":
			for (final Block each : box(w)) {
				each.setType(Material.valueOf(w[7]));
			}
			break;
		case "join":
			server.players.put(w[1], new Player(w[1]));
			break;
		case "inv":
			final Inventory inventory = server.getPlayer(w[1]).getInventory();
			for (int slot = 0; slot < inventory.getSize(); slot++) {
				if (inventory.getItem(slot) != null) {
					System.out.println(slot + ": " + inventory.getItem(slot));
				}
			}
			break;
		case "interact":
			call(new PlayerInteractEvent(server.getPlayer(w[1]), Action.valueOf(w[3]), item(w),
					w.length > 4 ? block(w, 4) : null, w.length > 7 ? BlockFace.valueOf(w[7]) : null));
			break;
		case "place":
			place(server.getPlayer(w[1]), Integer.parseInt(w[2]), block(w, 3), BlockFace.valueOf(w[6]));
			break;
		case "break":
			final Block broken = block(w, 2);
			call(new BlockBreakEvent(broken, server.getPlayer(w[1])));
			// The block is broken whatever the listeners did with the event, while on a real
			// server a cancelled BlockBreakEvent leaves the block in place.
			broken.breakNaturally();
			break;
		case "put":
			((InventoryHolder) block(w, 1).getState()).getInventory()
					.addItem(new ItemStack(Material.valueOf(w[4]), Integer.parseInt(w[5])));
			break;
		case "power":
			final Block powered = block(w, 1);
			world.powered.add(powered.getLocation());
			if (powered.getType() == Material.DISPENSER) {
				call(new BlockDispenseEvent(powered));
			}
			break;
		case "tick":
			for (int i = Integer.parseInt(w[1]); i > 0; i--) {
				server.tick();
			}
			break;
		case "look":
			for (final Block each : w.length > 4 ? box(w) : Arrays.asList(block(w, 1))) {
				if (w.length < 5 || each.getType() != Material.AIR) {
					System.out.println(look(each));
				}
			}
			break;
		case "drops":
			for (final Map.Entry<ItemStack, Location> drop : world.drops.entrySet()) {
				System.out.println(drop.getKey() + " at " + where(drop.getValue()));
			}
			break;
		case "recipes":
			server.recipes.forEach(System.out::println);
			break;
		default:
			command(w);
		}
	}

	/** As a client places the slot's block item on the block below. */
	private void place(final Player player, final int slot, final Block block, final BlockFace facing) {
		final ItemStack item = player.getInventory().getItem(slot);
		call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, item, block.getRelative(BlockFace.DOWN),
				BlockFace.UP));
		// The block is set and the item used up before BlockPlaceEvent is called, and cancelling
		// that event or the interact event changes nothing here, while a real server does not keep
		// a placement whose BlockPlaceEvent was cancelled.
		block.setType(item.getType());
		if (item.getType() == Material.DISPENSER) {
			final Dispenser data = (Dispenser) block.getState().getData();
			data.setFacingDirection(facing);
			block.setData(data.getData());
		}
		item.setAmount(item.getAmount() - 1);
		if (item.getAmount() == 0) {
			player.getInventory().clear(slot);
		}
		call(new BlockPlaceEvent(block, player));
	}

	private void command(final String[] w) {
		final Map<String, Object> command = commands.get(w[0]);
		if (command == null) {
			System.out.println("Unknown command");
		} else if (!plugin.onCommand(new CommandSender(), new Command(w[0]), w[0],
				Arrays.copyOfRange(w, 1, w.length))) {
			System.out.println(command.get("usage"));
		}
	}

	private void call(final Object event) {
		server.getPluginManager().callEvent(event);
	}

	private ItemStack item(final String[] w) {
		return server.getPlayer(w[1]).getInventory().getItem(Integer.parseInt(w[2]));
	}

	private Block block(final String[] w, final int at) {
		return world.getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
	}

	/** Every block of the box between X1 Y1 Z1 and X2 Y2 Z2. */
	private List<Block> box(final String[] w) {
		final int[] c = new int[6];
		for (int i = 0; i < 6; i++) {
			c[i] = Integer.parseInt(w[i + 1]);
		}
		final List<Block> blocks = new ArrayList<>();
		for (int x = Math.min(c[0], c[3]); x <= Math.max(c[0], c[3]); x++) {
			for (int y = Math.min(c[1], c[4]); y <= Math.max(c[1], c[4]); y++) {
				for (int z = Math.min(c[2], c[5]); z <= Math.max(c[2], c[5]); z++) {
					blocks.add(world.getBlockAt(x, y, z));
				}
			}
		}
		return blocks;
	}

	/** e.g. 0 64 1 DISPENSER facing NORTH [COAL x2, DIAMOND_PICKAXE x1 damage 2] */
	private static String look(final Block block) {
		String text = where(block.getLocation()) + " " + block.getType();
		if (block.getType() == Material.DISPENSER) {
			text += " facing " + ((Dispenser) block.getState().getData()).getFacing();
		}
		if (block.getState() instanceof InventoryHolder) {
			final Inventory inventory = ((InventoryHolder) block.getState()).getInventory();
			final List<ItemStack> stacks = new ArrayList<>();
			for (int slot = 0; slot < inventory.getSize(); slot++) {
				if (inventory.getItem(slot) != null) {
					stacks.add(inventory.getItem(slot));
				}
			}
			text += " " + stacks;
		}
		return text;
	}

	private static String where(final Location location) {
		return location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ();
	}
}
