package de.fenrevex.realConvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.fenrevex.realConvert.schematics.EPBlock;
import de.fenrevex.realConvert.schematics.EPSchematic;
import de.fenrevex.realConvert.schematics.SchematicManager;
import de.fenrevex.realConvert.schematics.v1_12.EPSchematic_ID1;
import de.fenrevex.realConvert.schematics.v1_13.EPBlockData;
import de.fenrevex.realConvert.schematics.v1_13.EPBlock_ID2;
import de.fenrevex.realConvert.schematics.v1_13.EPSchematic_ID2;
import de.fenrevex.realConvert.utils.TheConverter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.StandInServer;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The jobs of the plugin, run in surefire's scratch folder as the server's folder. */
public class ConverterJobsTest {

	private static final String RWG = "plugins/RealisticWorldGenerator/";
	private static final String OLD_HOUSE = "ID: 1\nShematic:\n  Blocks:\n  - 0,0,0/1:0\n  - 1,0,0/35:14\n"
			+ "  - 0,1,0/53:6\n  - 0,2,0/17:4\n";

	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	/**
	 * The real standard output, put back after each test.
	 */
	private final PrintStream out = System.out;

	@Before
	public void newServer() throws IOException {
		// Removes files left by earlier tests, so counts such as "Converted all 2" see only this
		// test's files.
		delete(new File("plugins"));
		// With no version property, Bukkit.getVersion gives its 1.13.2 default, the version the
		// plugin accepts.
		System.clearProperty("standin.version");
		// Registers a plugin named Realistic_World as installed;
		// startWithoutWorldGeneratorStopsThePlugin clears this to see the plugin refuse to run.
		System.setProperty("standin.plugins", "Realistic_World");
		// Autoflush makes each println reach the buffer before the assertions read it.
		System.setOut(new PrintStream(console, true));
	}

	@After
	public void restoreOut() {
		System.setOut(out);
	}

	/**
	 * Deletes children before their folder; listFiles gives null for a plain or missing file, so
	 * both count as having no children.
	 */
	private static void delete(File file) {
		File[] files = file.listFiles();
		for (File f : files == null ? new File[0] : files)
			delete(f);
		file.delete();
	}

	/**
	 * Paths are relative to the RealisticWorldGenerator folder, and missing parent folders are
	 * created first.
	 */
	private static File write(String path, String text) throws IOException {
		File file = new File(RWG + path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	/**
	 * StandInServer.start makes a new plugin manager and scheduler, so tasks from earlier tests
	 * are gone, then calls onLoad and enables the plugin.
	 */
	private static TheConverter start() {
		TheConverter plugin = new TheConverter();
		StandInServer.start(Collections.singletonMap("RWGConverter", plugin));
		return plugin;
	}

	/**
	 * Ticks until no task is left, so tasks scheduled by other tasks also run.
	 */
	private static void runTasks() {
		while (Bukkit.getScheduler().tick())
			;
	}

	/** Each block of a 1.13 schematic as "x,y,z block data". */
	private static List<String> blocks(EPSchematic schematic) {
		// Checking the version first makes the cast to EPBlock_ID2 below hold.
		assertEquals(2, (int) schematic.getID());
		List<String> blocks = new ArrayList<>();
		for (EPBlock block : schematic.getBlocks()) {
			Map<String, Object> map = ((EPBlock_ID2) block).serialize();
			blocks.add(map.get("x") + "," + map.get("y") + "," + map.get("z") + " "
					+ ((EPBlockData) map.get("data")).toBlockData().getAsString());
		}
		return blocks;
	}

	private static List<String> savedBlocks(File file) {
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// The written file must carry ID 2 before it is read back as a version 2 schematic.
		assertEquals(2, cfg.get("ID"));
		return blocks(new EPSchematic_ID2(file.getName(), file, cfg).load());
	}

	private static final List<String> HOUSE = Arrays.asList("0,0,0 minecraft:stone", "1,0,0 minecraft:red_wool",
			"0,1,0 minecraft:oak_stairs[facing=south,half=top]", "0,2,0 minecraft:oak_log[axis=x]");

	@Test
	public void startOn113LoadsMaterialsAndConvertsAfter400Ticks() throws IOException {
		File old = write("Shematics/house.epshem", OLD_HOUSE);
		TheConverter plugin = start();
		assertTrue(console.toString().contains("Loading Materials..."));
		assertTrue(TheConverter.cv() != null && plugin.isEnabled());
		// This runs 399 ticks. A task scheduled at tick 0 with delay 400 is due only at tick 400,
		// so the old file must still exist here.
		for (int tick = 1; tick < 400; tick++)
			Bukkit.getScheduler().tick();
		assertTrue(old.exists());
		// Tick 400 runs the conversion. Afterwards no task remains, the old file is gone and the
		// plugin has stopped itself.
		assertFalse(Bukkit.getScheduler().tick());
		assertFalse(old.exists());
		assertFalse(plugin.isEnabled());
	}

	@Test
	public void startOnOtherVersionsStopsThePlugin() throws IOException {
		File old = write("Shematics/house.epshem", OLD_HOUSE);
		// One version above 1.13 and one below, each paired with the advice its message must give.
		for (String[] version : new String[][] { { "1.14.4", "downgrade" }, { "1.12.2", "upgrade" } }) {
			// Clears the previous round's output so each round checks only its own messages.
			console.reset();
			System.setProperty("standin.version", "git-Spigot (MC: " + version[0] + ")");
			TheConverter plugin = start();
			runTasks();
			String text = console.toString();
			assertTrue(text.contains("This Plugin can only run 1.13.x") && text.contains("Please " + version[1]));
			assertFalse(text.contains("Loading Materials"));
			assertFalse(plugin.isEnabled());
			assertTrue(old.exists());
		}
	}

	@Test
	public void startWithoutWorldGeneratorStopsThePlugin() {
		System.clearProperty("standin.plugins");
		TheConverter plugin = start();
		assertTrue(console.toString().contains("This Plugin can only run with RealisticWorldGenerator"));
		assertFalse(plugin.isEnabled());
		// A plugin that stops at start leaves no task on the scheduler.
		assertFalse(Bukkit.getScheduler().tick());
	}

	@Test
	public void conversionRunConvertsOldSchematicsAndBacksThemUp() throws IOException {
		write("Shematics/house.epshem", OLD_HOUSE);
		// No ID line and a different folder, yet still counted as old; its 1:1 becomes granite.
		write("Structures/tower.epshem", "Shematic:\n  Blocks:\n  - 0,0,0/1:1\n");
		// An ID 2 file and a file under Shematics/Backups are both left alone, so only house and
		// tower make up the count of 2.
		File current = write("Shematics/current.epshem", "ID: 2\nBlocks: []\n");
		File backedUp = write("Shematics/Backups/kept.epshem", OLD_HOUSE);
		TheConverter plugin = start();
		runTasks();

		assertTrue(console.toString().contains("Converted all 2 old Schematic files!"));
		assertFalse(plugin.isEnabled());
		assertEquals(HOUSE, savedBlocks(new File(RWG + "Structures/--CONVERTED--/house.rwgst")));
		assertEquals(Arrays.asList("0,0,0 minecraft:granite"),
				savedBlocks(new File(RWG + "Structures/--CONVERTED--/tower.rwgst")));
		// The backup holds the old file byte for byte.
		assertEquals(OLD_HOUSE, new String(Files.readAllBytes(new File(RWG + "Backups/oldStructures/house.epshem")
				.toPath()), "UTF-8"));
		assertTrue(new File(RWG + "Backups/oldStructures/tower.epshem").exists());
		assertFalse(new File(RWG + "Shematics/house.epshem").exists());
		assertTrue(current.exists() && backedUp.exists());
		assertFalse(new File(RWG + "Structures/--CONVERTED--/current.rwgst").exists());
	}

	@Test
	public void conversionRunWithoutOldSchematicsStopsThePlugin() {
		TheConverter plugin = start();
		runTasks();
		assertTrue(console.toString().contains("Could not found old Shematics of RWG"));
		assertFalse(plugin.isEnabled());
	}

	@Test
	public void loadSchematicByNameReadsID2AndConvertsID1() throws IOException {
		start();
		// A version 2 file using the == aliases epBlock and epBlockData; the negative y shows
		// coordinates are kept as written.
		write("Shematics/current.epshem", "ID: 2\nBlocks:\n- ==: epBlock\n  x: 1\n  y: -2\n  z: 3\n  data:\n"
				+ "    ==: epBlockData\n    material: OAK_LOG\n    axis: z\n");
		write("Shematics/house.epshem", OLD_HOUSE);
		// An unknown version makes loadSchematic give null.
		write("Shematics/future.epshem", "ID: 3\n");

		assertEquals(Arrays.asList("1,-2,3 minecraft:oak_log[axis=z]"),
				blocks(new SchematicManager("current").loadSchematic()));
		assertEquals(HOUSE, blocks(new SchematicManager("house").loadSchematic()));
		assertTrue(new File(RWG + "Structures/--CONVERTED--/house.rwgst").exists());
		assertTrue(new File(RWG + "Backups/oldStructures/house.epshem").exists());
		assertNull(new SchematicManager("future").loadSchematic());

		// A folder now sits at the path where tower's backup would go, so writing the backup
		// cannot succeed.
		write("Backups/oldStructures/tower.epshem/in", "");
		File tower = write("Shematics/tower.epshem", OLD_HOUSE);
		assertEquals(HOUSE, blocks(new SchematicManager("tower").loadSchematic()));
		assertTrue("kept when its backup fails", tower.exists());
	}

	@Test
	public void captureSavesARegionInBothForms() {
		start();
		// The world starts as air, and only the blocks set below differ from it.
		World world = new World();
		world.getBlockAt(10, 64, 10).setBlockData(Bukkit.createBlockData("minecraft:stone"));
		world.getBlockAt(11, 64, 10).setBlockData(Bukkit.createBlockData("minecraft:red_wool"));
		world.getBlockAt(10, 65, 11).setBlockData(Bukkit.createBlockData("oak_stairs[facing=north,half=top]"));
		world.getBlockAt(11, 65, 11).setBlockData(Bukkit.createBlockData("minecraft:sponge"));
		// The corners are given highest first, yet the saved coordinates are relative to 10,64,10.
		Location pos1 = new Location(world, 11, 65, 11);
		Location pos2 = new Location(world, 10, 64, 10);

		File file1 = new File(RWG + "Shematics/capture1.epshem");
		new EPSchematic_ID1("capture1", file1, YamlConfiguration.loadConfiguration(file1)).toEPSchematic(pos1, pos2,
				pos2).save();
		FileConfiguration cfg1 = YamlConfiguration.loadConfiguration(file1);
		assertEquals(1, cfg1.get("ID"));
		// The stairs facing north with half top become 53:7, since facing north is index 3 and top
		// adds 4.
		assertEquals(Arrays.asList("0,0,0/1:0", "0,1,1/53:7", "1,0,0/35:14", "1,1,1/0:0"),
				cfg1.getStringList("Shematic.Blocks"));

		File file2 = new File(RWG + "Shematics/capture2.epshem");
		new EPSchematic_ID2("capture2", file2, YamlConfiguration.loadConfiguration(file2)).toEPSchematic(pos1, pos2,
				pos2).save();
		assertEquals(Arrays.asList("0,0,0 minecraft:stone", "0,1,1 minecraft:oak_stairs[facing=north,half=top]",
				"1,0,0 minecraft:red_wool", "1,1,1 minecraft:air"), savedBlocks(file2));
	}

	@Test
	public void blockDataFormsGiveTheSameBlockBack() {
		// Each block survives a round trip through the map from serialize and back.
		for (String text : new String[] { "minecraft:oak_stairs[facing=north,half=top]", "minecraft:stone" }) {
			BlockData block = Bukkit.createBlockData(text);
			EPBlockData data = new EPBlockData(block);
			assertEquals(text, new EPBlockData(data.serialize()).toBlockData().getAsString());
		}
		EPBlockData stairs = new EPBlockData(Bukkit.createBlockData("minecraft:oak_stairs[facing=north,half=top]"));
		assertEquals("minecraft:oak_stairs[facing=north,half=top]",
				new EPBlockData(stairs.toString()).toBlockData().getAsString());
		// toBlockDataString writes the upper-case material name and keeps empty brackets, unlike
		// getAsString.
		assertEquals("minecraft:STONE[]", new EPBlockData(Bukkit.createBlockData("minecraft:stone")).toBlockDataString());
	}
}
