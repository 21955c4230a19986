/*
 * A Bukkit plugin that creates its data folder and writes a default blacklist file holding bedrock
 * if none exists. It then reloads saved drill and tunneler block locations into the shared
 * listener, prints the blacklist, registers the listener and adds two shaped crafting recipes. On
 * disable it writes both location lists back to their text files through the listener. The /dt
 * command gives a named pickaxe or dispenser item to an online player. The listener holds the
 * location lists and the blacklist, and this class only loads, saves and displays them.
 */
package rensanex.thedrill.minecraft;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {

	/**
	 * Built at field initialisation with this plugin, so it already exists when onEnable fills its
	 * lists and when onDisable reads them back.
	 */
	private PlayerListener playerListener = new PlayerListener(this);

	/**
	 * Written to BlackList.txt only when that file is absent, one enum name per line.
	 */
	private final List<String> defaultBlacklistMaterial = Arrays
			.asList(Material.BEDROCK.toString());

	/**
	 * Static so getDirectoryFile can return it without an instance; it stays null until onEnable
	 * runs.
	 */
	static File file;

	final static String pluginName = "[Drill Tools]";

	/**
	 * Assigned in onEnable; onDisable relies on both having been set there.
	 */
	File drillLocationFile, tunnelLocationFile;

	public void onEnable() {
		file = new File(getDataFolder().getPath());
		tunnelLocationFile = new File(getDataFolder().getPath()
				+ "/Tunneler_Locations.txt");
		drillLocationFile = new File(getDataFolder().getPath()
				+ "/Drill_Locations.txt");
		final File blackListFile = new File(getDataFolder().getPath()
				+ "/BlackList.txt");
		// mkdir creates only the last folder level, and it must run before the blacklist file is
		// written inside it.
		if (!file.exists()) {
			file.mkdir();
		}
		if (!blackListFile.exists()) {
			PrintWriter output;
			try {
				// The file does not exist on this path, so append mode simply creates it;
				// writeTextArrayList closes the writer.
				output = new PrintWriter(new BufferedWriter(new FileWriter(
						blackListFile, true)));
				writeTextArrayList(output, this.defaultBlacklistMaterial);
			} catch (final IOException e) {

				e.printStackTrace();
			}

		}
		// A missing file leaves the listener's drill list untouched, and an IOException only logs
		// a message.
		if (drillLocationFile.exists()) {
			try {
				this.playerListener
						.setArrayListLocationDrills(parseEnabledDrillsLocationArrayList(drillLocationFile));
				System.out.println("[Drill Tools] Loaded Drill Locations");
			} catch (final IOException e) {
				System.out.println("[Drill Tools] Error loading DrillSpenser Locations.");
			}

		}
		if (tunnelLocationFile.exists()) {
			try {
				this.playerListener
						.setArrayListLocationTunnelers(parseEnabledDrillsLocationArrayList(tunnelLocationFile));
				System.out.println("[Drill Tools] Loaded Tunnel Locations");
			} catch (final IOException e) {
				System.out.println("[Drill Tools] Error loading DrillSpenser Locations.");
			}
		}
		System.out.println("[Drill Tools] Current blacklisted materials are:");
		// Besides printing, this parses BlackList.txt into the listener, so the blacklist is
		// loaded before the listener starts receiving events.
		printBlacklist();
		final PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(this.playerListener, this);
		setDrillSpenserCraftRecipe();
		setTunnelerCraftRecipe();
	}

	public void onDisable() {
		try {
			System.out.println("[Drill Tools] Saving Locations");
			// Both saves share one try block, so if the drill save throws, the tunneler save is
			// skipped.
			playerListener.saveLocationArrayListAsString(playerListener
					.returnArrayListLocation(), drillLocationFile);
			playerListener.saveLocationArrayListAsString(playerListener
					.returnArrayListLocationTunnelers(), tunnelLocationFile);
		} catch (final IOException e) {
			System.out.println("[Drill Tools] Error saving Locations.");
		}
	}

	/**
	 * The quantity goes straight into the ItemStack; only the display name sets this apart from a
	 * plain iron pickaxe.
	 */
	public void addDrill(final Player player, final int quantity) {
		final ItemStack drill = new ItemStack(Material.IRON_PICKAXE, quantity);
		final ItemMeta drillIdentity = drill.getItemMeta();
		drillIdentity.setDisplayName("The Drill");
		drill.setItemMeta(drillIdentity);
		final PlayerInventory inventory = player.getInventory();
		inventory.addItem(drill);
	}

	public void addDrillspenser(final Player player, final int quantity) {
		final ItemStack drillspenser = new ItemStack(Material.DISPENSER,
				quantity);
		final ItemMeta drillspenserIdentity = drillspenser.getItemMeta();
		drillspenserIdentity.setDisplayName("The Drillspenser");
		drillspenser.setItemMeta(drillspenserIdentity);
		final PlayerInventory inventory = player.getInventory();
		inventory.addItem(drillspenser);
	}

	/**
	 * This uses the same material as the drillspenser, so the display name is the only difference
	 * between the two items.
	 */
	public void addTunneler(final Player player, final int quantity) {
		final ItemStack tunneler = new ItemStack(Material.DISPENSER, quantity);
		final ItemMeta tunnelerIdentity = tunneler.getItemMeta();
		tunnelerIdentity.setDisplayName("Tunneler");
		tunneler.setItemMeta(tunnelerIdentity);
		final PlayerInventory inventory = player.getInventory();
		inventory.addItem(tunneler);
	}

	public boolean onCommand(final CommandSender sender, final Command cmd,
			final String label, final String[] args) {
		// Four arguments are expected: args[1] player name, args[2] item kind, args[3] count, e.g.
		// "/dt give Steve drill 3" gives three drills. args[0] is not checked before giving. Any
		// other argument count returns false.
		if (cmd.getName().equalsIgnoreCase("dt")) {
			if (args.length == 4) {
				final Player target = Bukkit.getServer().getPlayer(args[1]);
				if (args[2].equals("drill")) {
					if (args.length == 4 && this.isNumeric(args[3])
							&& target != null) {
						addDrill(target, Integer.parseInt(args[3]));
						return true;
					}
				}
				if (args[2].equals("drillspenser")) {
					if (args.length == 4 && this.isNumeric(args[3])
							&& target != null) {
						addDrillspenser(target, Integer.parseInt(args[3]));
						return true;
					}
				}
				if (args[2].equals("tunneler")) {
					if (args.length == 4 && this.isNumeric(args[3])
							&& target != null) {
						addTunneler(target, Integer.parseInt(args[3]));
						return true;
					}
				}
				// This is reached only when no item branch returned, for example an unknown kind,
				// a non-numeric count or an offline player. It then falls through to return false.
				if (args[0].equals("give")) {
					sender
							.sendMessage("Please choose a quantity and a valid item from: drill, drillspenser");
				}
			}
		}
		return false;
	}

	/**
	 * Accepts whatever Integer.parseInt accepts, including signed values: "-4" is true, while
	 * "1.5" and "" are false.
	 */
	public boolean isNumeric(final String str) {
		try {
			Integer.parseInt(str);
		} catch (final NumberFormatException nfe) {
			return false;
		}
		return true;
	}

	/**
	 * Closes the writer after the last line, so the caller must not write to it again.
	 */
	public void writeTextArrayList(final PrintWriter output,
			final List<String> array) {
		final int size = array.size();
		for (int temp = 0; temp < size; temp++) {
			output.println(array.get(temp));
		}
		output.close();
	}

	public void printBlacklist() {
		final File blackListFile = new File(getDataFolder().getPath()
				+ "/BlackList.txt");
		playerListener.parseBlackList(blackListFile);
		final ArrayList<Material> list = playerListener.getBlackList();

		// A null entry makes toString throw. The catch replaces the listener's blacklist with
		// bedrock only, but the loop keeps walking the old list, so later entries still print.
		for (int x = 0; x < list.size(); x++) {
			try {
				System.out.println(list.get(x).toString());
			} catch (final NullPointerException e) {
				System.out.println("[Drill Tools] Error in config file. Using Default of:");
				final ArrayList<Material> arrayMat = new ArrayList<>();
				arrayMat.add(Material.BEDROCK);
				playerListener.setBlackList(arrayMat);
			}
		}
	}

	public static File getDirectoryFile() {
		return file;
	}

	/**
	 * Reads every line and closes the reader before converting each line through stringToLoc,
	 * giving one Location per line in file order; an empty file yields an empty list.
	 */
	public ArrayList<Location> parseEnabledDrillsLocationArrayList(
			final File locFile) throws IOException {
		final ArrayList<String> tempStringArray = new ArrayList<>();
		final ArrayList<Location> tempLocArray = new ArrayList<>();
		String line;
		final BufferedReader br = new BufferedReader(new FileReader(locFile));
		while ((line = br.readLine()) != null) {
			tempStringArray.add(line);
		}
		br.close();
		for (int x = 0; x < tempStringArray.size(); x++) {
			tempLocArray.add(playerListener.stringToLoc(tempStringArray.get(x)));
		}
		return tempLocArray;
	}

	public void setDrillSpenserCraftRecipe() {
		final ItemStack drillspenserItem = new ItemStack(Material.DISPENSER, 1);
		final ItemMeta drillspenserIdentity = drillspenserItem.getItemMeta();
		drillspenserIdentity.setDisplayName("The Drillspenser");
		drillspenserItem.setItemMeta(drillspenserIdentity);
		final ShapedRecipe drillSpenser = new ShapedRecipe(drillspenserItem);
		// Coal sits above the dispenser, redstone on both sides of it and an iron ingot below; the
		// result carries the same display name as addDrillspenser gives.
		drillSpenser.shape(" A ", "BCB", " D ");
		drillSpenser.setIngredient('A', Material.COAL);
		drillSpenser.setIngredient('B', Material.REDSTONE);
		drillSpenser.setIngredient('C', Material.DISPENSER);
		drillSpenser.setIngredient('D', Material.IRON_INGOT);
		getServer().addRecipe(drillSpenser);
	}

	public void setTunnelerCraftRecipe() {
		final ItemStack tunnelerItem = new ItemStack(Material.DISPENSER, 1);
		final ItemMeta tunnelerIdentity = tunnelerItem.getItemMeta();
		tunnelerIdentity.setDisplayName("Tunneler");
		tunnelerItem.setItemMeta(tunnelerIdentity);
		final ShapedRecipe tunneler = new ShapedRecipe(tunnelerItem);
		// Stone fills both side columns, with redstone on top, a dispenser in the middle and a
		// gold ingot at the bottom; the result carries the same "Tunneler" name as addTunneler
		// gives.
		tunneler.shape("ABA", "ACA", "ADA");
		tunneler.setIngredient('A', Material.STONE);
		tunneler.setIngredient('B', Material.REDSTONE);
		tunneler.setIngredient('C', Material.DISPENSER);
		tunneler.setIngredient('D', Material.GOLD_INGOT);
		getServer().addRecipe(tunneler);
	}
}
