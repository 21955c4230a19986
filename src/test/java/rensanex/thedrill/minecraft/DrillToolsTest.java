/*
 * Drives the plug-in through ConsoleServer by text commands and checks what it prints, the blocks
 * it leaves and the files it writes. Console and player messages are read by sending System.out
 * into a buffer. Each test gets a new temporary folder and a new server on it. restart stops that
 * server and builds another on the same folder, so the next start reads what the stop wrote. say
 * clears the buffer before running its lines, while printed also keeps any earlier output, such as
 * start-up messages.
 */
package rensanex.thedrill.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.ConsoleServer;

/**
 * Runs the plug-in in the stand-in console server, as the server does, in a fresh folder a test.
 */
public class DrillToolsTest {

	/**
	 * JUnit makes a new directory for each test and deletes it afterwards, so saved locations and
	 * blacklists never carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Taken when the test object is built, before start swaps the stream, so this is the real
	 * console that restoreOutput puts back.
	 */
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private ConsoleServer server;

	@Before
	public void start() throws Exception {
		// Autoflush sends every println to the buffer at once, and doing this before the server is
		// built also captures start-up output such as the blacklist listing.
		System.setOut(new PrintStream(out, true));
		server = new ConsoleServer(folder.getRoot());
	}

	@After
	public void restoreOutput() {
		System.setOut(console);
	}

	/**
	 * The buffer is not reset here, so printed() afterwards holds the output of both servers.
	 */
	private void restart() throws Exception {
		server.stop();
		server = new ConsoleServer(folder.getRoot());
	}

	private void run(final String... lines) {
		for (final String line : lines) {
			server.execute(line);
		}
	}

	/** What was printed since the last reset. */
	private String printed() {
		// println ends lines with the platform separator; removing \r lets expected strings use \n
		// alone.
		return out.toString().replace("\r", "");
	}

	/** What these lines print. */
	private String say(final String... lines) {
		out.reset();
		run(lines);
		// trim removes the trailing newline, so a single message compares without \n and no output
		// gives "".
		return printed().trim();
	}

	private Material type(final int x, final int y, final int z) {
		return Bukkit.getWorld("world").getBlockAt(x, y, z).getType();
	}

	private File data(final String name) {
		return new File(folder.getRoot(), "plugins/DrillTools/" + name);
	}

	/** A Drillspenser at X 64 0 facing NORTH, before stone at X 64 1 to X 64 10, holding these stacks. */
	private void drill(final int x, final String... stacks) {
		// The drill faces NORTH (-z) and the stone lies at +z, so it digs away from its facing.
		run("join steve", "dt give steve drillspenser 1", "fill " + x + " 64 1 " + x + " 64 10 STONE",
				"place steve 0 " + x + " 64 0 NORTH");
		for (final String stack : stacks) {
			run("put " + x + " 64 0 " + stack);
		}
	}

	@Test
	public void startWritesTheDefaultBlacklistIntoTheDataFolder() throws Exception {
		assertEquals(Collections.singletonList("BEDROCK"), Files.readAllLines(data("BlackList.txt").toPath()));
		assertTrue(printed().contains("[Drill Tools] Current blacklisted materials are:\nBEDROCK\n"));
	}

	@Test
	public void stopSavesPlacedDrillsAndTunnelersAndBrokenOnesStayGone() throws Exception {
		drill(0);
		run("dt give steve tunneler 1", "place steve 0 2 64 0 NORTH");
		restart();
		// Only the drillspenser's position appears in this file, yet after the restart both blocks
		// are still recognised when broken.
		assertEquals(Collections.singletonList("world,0.0,64.0,0.0,0.0,0.0"),
				Files.readAllLines(data("Drill_Locations.txt").toPath()));
		assertEquals("[to steve] Drill Destroyed\n[to steve] Tunneler Destroyed",
				say("join steve", "break steve 0 64 0", "break steve 2 64 0"));
		restart();
		assertEquals(Collections.emptyList(), Files.readAllLines(data("Drill_Locations.txt").toPath()));
		// Fresh dispensers at the broken spots give no message, so the broken entries were not
		// kept.
		assertEquals("", say("join steve", "fill 0 64 0 2 64 0 DISPENSER", "break steve 0 64 0", "break steve 2 64 0"));
	}

	@Test
	public void giveCommand() {
		run("join steve");
		assertEquals("", say("dt give steve drill 2"));
		assertEquals("0: IRON_PICKAXE x2 \"The Drill\"", say("inv steve"));
		final String usage = "/dt give <player> <drill|drillspenser|tunneler> <quantity>";
		// A bad item name and a quantity that is not a number give the same message.
		final String choose = "Please choose a quantity and a valid item from: drill, drillspenser\n" + usage;
		assertEquals(choose, say("dt give steve sword 1"));
		assertEquals(choose, say("dt give steve drill two"));
		assertEquals(usage, say("dt give steve"));
	}

	@Test
	public void startRegistersBothRecipes() {
		assertEquals("DISPENSER x1 \"The Drillspenser\" [ A , BCB,  D ] {A=COAL, B=REDSTONE, C=DISPENSER, D=IRON_INGOT}\n"
				+ "DISPENSER x1 \"Tunneler\" [ABA, ACA, ADA] {A=STONE, B=REDSTONE, C=DISPENSER, D=GOLD_INGOT}",
				say("recipes"));
	}

	@Test
	public void theDrillTogglesAndBreaksTheSquareAcrossTheClickedFace() {
		run("join steve", "dt give steve drill 1", "fill -2 62 5 2 66 5 STONE");
		// Slot 5 is empty, since the drill went into slot 0, so nothing is toggled.
		assertEquals("", say("interact steve 5 RIGHT_CLICK_AIR"));
		assertEquals("[to steve] The Drill is enabled", say("interact steve 0 RIGHT_CLICK_AIR"));
		// The click on 0 64 5 through the NORTH face clears x -1..1, y 63..65. The 5x5 check
		// confirms the outer ring stays stone.
		run("interact steve 0 LEFT_CLICK_BLOCK 0 64 5 NORTH");
		for (int x = -2; x <= 2; x++) {
			for (int y = 62; y <= 66; y++) {
				assertEquals(Math.abs(x) < 2 && Math.abs(y - 64) < 2 ? Material.AIR : Material.STONE, type(x, y, 5));
			}
		}
		assertEquals("[to steve] The Drill is disabled", say("interact steve 0 RIGHT_CLICK_AIR"));
		run("interact steve 0 LEFT_CLICK_BLOCK -2 64 5 NORTH");
		assertEquals(Material.STONE, type(-2, 64, 5));
	}

	@Test
	public void placingAndBreakingDrillsAndTunnelers() {
		run("join steve", "dt give steve drillspenser 1", "dt give steve tunneler 1");
		assertEquals("[to steve] Drill Placed", say("place steve 0 0 64 0 NORTH"));
		assertEquals("[to steve] Tunneler Placed", say("place steve 1 2 64 0 NORTH"));
		assertEquals("[to steve] Drill Destroyed", say("break steve 0 64 0"));
		assertEquals("[to steve] Tunneler Destroyed", say("break steve 2 64 0"));
		// A dispenser made with fill was never placed as a drill, so breaking it sends nothing.
		assertEquals("", say("fill 0 64 0 0 64 0 DISPENSER", "break steve 0 64 0"));
	}

	@Test
	public void aPoweredDrillDigsOppositeItsFacingUntilTheCoalIsGone() {
		drill(0, "COAL 3", "DIAMOND_PICKAXE 1");
		run("power 0 64 0", "tick 1");
		// One tick moves the drill from z 0 to z 1 and uses one coal (3 to 2).
		assertEquals("0 64 1 DISPENSER facing NORTH [COAL x2, DIAMOND_PICKAXE x1 damage 2]", say("look 0 64 1"));
		assertEquals(Material.AIR, type(0, 64, 0));
		assertEquals("STONE x1 at 0 64 1", say("drops"));
		run("tick 5");
		assertEquals(Material.DISPENSER, type(0, 64, 2));
		// Three coal allow three moves (z 1, 2, 3). After that the drill stays put and the stone
		// at z 4 remains.
		run("tick 100");
		assertEquals("0 64 3 DISPENSER facing NORTH [DIAMOND_PICKAXE x1 damage 8]", say("look 0 64 3"));
		assertEquals(Material.STONE, type(0, 64, 4));
		drill(3, "COAL 20", "GOLD_PICKAXE 1");
		// Gold steps every 10 ticks, so moves fall on ticks 1, 11, …, 171: 18 moves, 18 of 20
		// coal, ending at z 18.
		run("power 3 64 0", "tick 171");
		assertEquals("3 64 18 DISPENSER facing NORTH [COAL x2]", say("look 3 64 18"));
	}

	@Test
	public void nothingRunsWithoutCoalOrUnlessPlacedAsADrill() {
		// This drill has no coal, and the dispenser at x 3 has coal but was never placed as a
		// drill.
		drill(0, "DIAMOND_PICKAXE 1");
		run("fill 3 64 0 3 64 0 DISPENSER", "fill 3 64 1 3 64 1 STONE", "put 3 64 0 COAL 3");
		run("power 0 64 0", "power 3 64 0", "tick 40");
		assertEquals(Material.STONE, type(0, 64, 1));
		assertEquals(Material.STONE, type(3, 64, 1));
	}

	@Test
	public void theFastestPickaxeSetsTheStepAndNoneStepsEvery30Ticks() {
		final String[] picks = { "WOOD_PICKAXE 1", "STONE_PICKAXE 1", "IRON_PICKAXE 1", "GOLD_PICKAXE 1",
				"DIAMOND_PICKAXE 1", "STONE_PICKAXE 1", "COAL 1" };
		// Ticks per move for each entry of picks. The COAL-only drill has no pickaxe and falls
		// back to 30.
		final int[] steps = { 25, 20, 15, 10, 5, 10, 30 };
		for (int i = 0; i < picks.length; i++) {
			drill(3 * i, "COAL 10", picks[i]);
		}
		// The drill at x 15 now holds stone and gold pickaxes. The faster gold one sets its step
		// to 10.
		run("put 15 64 0 GOLD_PICKAXE 1");
		for (int i = 0; i < picks.length; i++) {
			run("power " + 3 * i + " 64 0");
		}
		for (int tick = 1; tick <= 31; tick++) {
			run("tick 1");
			for (int i = 0; i < picks.length; i++) {
				// Expected z is 1 + (tick - 1) / step. For a step of 10 at tick 21, that gives 1 +
				// 2 = 3.
				assertEquals(picks[i] + " at tick " + tick, Material.DISPENSER, type(3 * i, 64, 1 + (tick - 1) / steps[i]));
			}
		}
		// At tick 31 this drill has moved on ticks 1, 11, 21 and 31, reaching z 4 with 10 - 4 = 6
		// coal.
		assertEquals("15 64 4 DISPENSER facing NORTH [COAL x6, STONE_PICKAXE x1, GOLD_PICKAXE x1 damage 8]",
				say("look 15 64 4"));
	}

	@Test
	public void tntClearsTheEightBlocksAroundTheDrill() {
		run("fill -1 63 0 1 65 0 STONE");
		drill(0, "COAL 3", "TNT 5");
		run("power 0 64 0", "tick 1");
		// Nothing is printed for the whole 3x3 range around the start, so all eight neighbours
		// were cleared.
		assertEquals("", say("look -1 63 0 1 65 0"));
		assertEquals("0 64 1 DISPENSER facing NORTH [COAL x2, TNT x1]", say("look 0 64 1"));
	}

	@Test
	public void aChestAndAHopperCollectTheDropsIntoAChestWhereTheDrillStops() {
		drill(0, "COAL 2", "CHEST 1", "HOPPER 1", "DIAMOND_PICKAXE 1");
		drill(3, "COAL 5", "CHEST 1", "HOPPER 1", "MINECART 1");
		// Bedrock is in the default blacklist, so it blocks the second drill.
		run("fill 3 64 3 3 64 3 BEDROCK", "power 0 64 0", "power 3 64 0", "tick 100");
		assertEquals("", say("drops"));
		// No loose drops remain. Each drill ends as a chest holding its leftover items and the two
		// mined stones.
		assertEquals("0 64 2 CHEST [HOPPER x1, DIAMOND_PICKAXE x1 damage 6, STONE x1, STONE x1]", say("look 0 64 2"));
		assertEquals("3 64 0 CHEST [COAL x3, HOPPER x1, MINECART x1, STONE x1, STONE x1]", say("look 3 64 0"));
	}

	@Test
	public void aTunnelerCutsAndLinesA3x3Tunnel() {
		run("fill -1 63 0 1 65 1 STONE", "fill 0 64 3 0 64 3 BEDROCK");
		run("join steve", "dt give steve tunneler 1", "place steve 0 0 64 0 NORTH", "put 0 64 0 COAL 5");
		run("power 0 64 0", "tick 1");
		for (int x = -2; x <= 2; x++) {
			for (int y = 62; y <= 66; y++) {
				// The ring at distance 2 was never filled, so stone there shows the tunneler lined
				// the walls.
				assertEquals(Math.abs(x) == 2 || Math.abs(y - 64) == 2 ? Material.STONE : Material.AIR, type(x, y, 0));
			}
		}
		assertEquals(Material.DISPENSER, type(0, 64, 1));
		assertEquals("", say("drops"));
		// Bedrock at 0 64 3 stops the tunneler, and an explosion is printed where it stands.
		assertEquals("Explosion at 0 64 2 power 4.0", say("tick 100"));
		assertEquals("0 64 2 DISPENSER facing NORTH [COAL x3]", say("look 0 64 2"));
	}

	@Test
	public void blacklistedBlocksStopTheDrillAndUnknownNamesAreReported() throws Exception {
		Files.write(data("BlackList.txt").toPath(), Arrays.asList("BEDROCK", "NOT_A_BLOCK", "CHEST"));
		restart();
		// The unknown name is reported first, and only the valid names are listed.
		assertTrue(printed().contains("are:\nNOT_A_BLOCK is a invalid block type. "
				+ "Please remove or change the value\nBEDROCK\nCHEST\n"));
		drill(0, "COAL 5");
		run("fill 0 64 2 0 64 2 CHEST");
		// The chest at 0 64 2 is now blacklisted, so the drill moves once to z 1 and explodes
		// there.
		assertEquals("Explosion at 0 64 1 power 4.0", say("power 0 64 0", "tick 100"));
		assertEquals(Material.CHEST, type(0, 64, 2));
		assertEquals(Material.DISPENSER, type(0, 64, 1));
	}
}
