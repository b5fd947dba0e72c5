/*
 * Captures the blocks of a cuboid region as EPBlock_ID2 entries with offsets from a center point.
 * It stores them under "Blocks" in a YAML config tagged with "ID" 2 and reads them back. The
 * blocks list is shared by all methods: loadFromFile clears it first, but toEPSchematic and
 * load(List) append to whatever it already holds.
 */
package de.fenrevex.realConvert.schematics.v1_13;

import de.fenrevex.realConvert.schematics.EPBlock;
import de.fenrevex.realConvert.schematics.EPSchematic;
import de.fenrevex.realConvert.utils.ConvertTypes;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class EPSchematic_ID2 implements EPSchematic {

	private File file = new File("plugins/RealisticWorldGenerator/Structures", "shematic.epshem");
	/**
	 * These defaults are replaced by the constructor's file and config.
	 */
	private FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	private int length;
	private int width;
	private int height;

	private List<EPBlock_ID2> blocks = new ArrayList<>();

	private String name;

	public EPSchematic_ID2(String name, File f, FileConfiguration cfg) {
		this.name = name;
		this.file = f;
		this.cfg = cfg;
	}

	public void loadFromFile() {

		blocks.clear();

		List<?> listBlock = cfg.getList("Blocks");
		for (Object obj : listBlock) {
			// Entries that did not deserialize to EPBlock_ID2 are skipped.
			if (obj instanceof EPBlock_ID2)
				blocks.add((EPBlock_ID2) obj);
		}

	}

	public void save() {

		cfg.set("ID", 2);
		// Each element is written through ConfigurationSerializable, which needs the class
		// registration done in TheConverter.onLoad.
		cfg.set("Blocks", blocks);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public EPSchematic toEPSchematic(Location pos1, Location pos2, Location center) {

		// The corners are sorted per axis so the loops run from min to max. For example, pos1 x=10
		// and pos2 x=4 give 4..10.
		int min_x = pos1.getBlockX();
		int max_x = pos2.getBlockX();
		if (pos1.getBlockX() > pos2.getBlockX()) {
			min_x = pos2.getBlockX();
			max_x = pos1.getBlockX();
		}

		int min_y = pos1.getBlockY();
		int max_y = pos2.getBlockY();
		if (pos1.getBlockY() > pos2.getBlockY()) {
			min_y = pos2.getBlockY();
			max_y = pos1.getBlockY();
		}

		int min_z = pos1.getBlockZ();
		int max_z = pos2.getBlockZ();
		if (pos1.getBlockZ() > pos2.getBlockZ()) {
			min_z = pos2.getBlockZ();
			max_z = pos1.getBlockZ();
		}

		for (int x = min_x; x <= max_x; x++) {
			for (int y = min_y; y <= max_y; y++) {
				for (int z = min_z; z <= max_z; z++) {

					// Offsets are relative to the center. Block x=12 with center x=10 gives dx=2.
					int dx = x - center.getBlockX();
					int dy = y - center.getBlockY();
					int dz = z - center.getBlockZ();
					Block b = new Location(pos1.getWorld(), x, y, z).getBlock();
					// Blocks of the type converted from legacy id 0 are left out. Blocks of legacy
					// id 19 are recorded as air.
					if (b.getType() != ConvertTypes.getMaterial(0)
							&& b.getType() != ConvertTypes.getMaterial(19)) {
						EPBlock_ID2 block = new EPBlock_ID2(dx, dy, dz, new EPBlockData(b.getBlockData()));
						blocks.add(block);
					} else if (b.getType() == ConvertTypes.getMaterial(19)){
						EPBlock_ID2 block = new EPBlock_ID2(dx, dy, dz, new EPBlockData(Bukkit.createBlockData(Material.AIR)));
						blocks.add(block);
					}
				}
			}
		}

		return this;
	}

	/**
	 * The dimensions are only stored here and are not derived from a captured region.
	 */
	@Override
	public void setLength(int length) {
		this.length = length;
	}

	@Override
	public int getLength() {
		return this.length;
	}

	@Override
	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	public String getName() {
		return this.name;
	}
	
	@Override
	public Integer getID() {
		return 2;
	}

	@Override
	public EPSchematic load() {
		loadFromFile();
		return this;
	}

	@Override
	public FileConfiguration getFC() {
		return cfg;
	}

	@Override
	public File getFile() {
		return file;
	}

	@Override
	public List<? extends EPBlock> getBlocks() {
		return blocks;
	}

	@Override
	public EPSchematic load(List<? extends EPBlock> blocks) {

		// Only a non-empty list whose first block has version id 2 is accepted. Its blocks are
		// appended, and any other list returns null.
		if ((blocks.size() >= 1) && (blocks.get(0).getVId() == 2)) {

			for (EPBlock b : blocks) {
				this.blocks.add((EPBlock_ID2) b);
			}

			return this;
		}

		return null;
	}

}
