/*
 * Version-1 schematic held as EPBlock_ID1 entries, each a position relative to a center plus a
 * numeric id and sub id. Blocks come from the Shematic.Blocks strings (load), from a world region
 * (toEPSchematic), or from a given list (load with blocks); save writes them back as strings with
 * ID 1. Length, width and height are only kept through the setters, never read from or written to
 * the config.
 */
package de.fenrevex.realConvert.schematics.v1_12;

import de.fenrevex.realConvert.schematics.EPBlock;
import de.fenrevex.realConvert.schematics.EPSchematic;
import de.fenrevex.realConvert.utils.ConvertTypes;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;

public class EPSchematic_ID1 implements EPSchematic {

	private File f;
	private FileConfiguration cfg;
	private int length, width, height;
	private List<EPBlock_ID1> blocks = new ArrayList<EPBlock_ID1>();
	private String name;

	public EPSchematic_ID1(String name, File f, FileConfiguration cfg) {
		this.name = name;
		this.f = f;
		this.cfg = cfg;
	}

	public void loadFromFile() {
		// Cleared so a repeated load does not duplicate blocks.
		blocks.clear();

		// each entry is "x,y,z/id:subid"
		List<String> bdata = cfg.getStringList("Shematic.Blocks");
		for (String b : bdata) {
			// "1,-2,3/5:2" gives a block at (1,-2,3) with id 5, sub id 2; an entry without "/" or
			// with a non-number throws, and nothing here catches it.
			String[] parts = b.split("/");
			String[] locp = parts[0].split(",");
			String[] bp = parts[1].split(":");

			EPBlock_ID1 block = new EPBlock_ID1(Integer.parseInt(locp[0]), Integer.parseInt(locp[1]),
					Integer.parseInt(locp[2]), Integer.parseInt(bp[0]), Integer.parseInt(bp[1]));
			blocks.add(block);
		}
	}

	@Override
	public void save() {
		List<String> cfg_blocks = new ArrayList<String>();
		for (EPBlock_ID1 b : blocks) {
			cfg_blocks.add(b.toString());
		}
		
		// ID 1 makes SchematicManager send this file through conversion.
		cfg.set("ID", 1);
		cfg.set("Shematic.Blocks", cfg_blocks);
		saveIt();
	}

	public EPSchematic toEPSchematic(Location pos1, Location pos2, Location center) {

		int min_x, min_y, min_z;
		int max_x, max_y, max_z;

		// Each axis is sorted so the two corners may be given in any order.
		min_x = pos1.getBlockX();
		max_x = pos2.getBlockX();
		if (pos1.getBlockX() > pos2.getBlockX()) {
			min_x = pos2.getBlockX();
			max_x = pos1.getBlockX();
		}
		min_y = pos1.getBlockY();
		max_y = pos2.getBlockY();
		if (pos1.getBlockY() > pos2.getBlockY()) {
			min_y = pos2.getBlockY();
			max_y = pos1.getBlockY();
		}
		min_z = pos1.getBlockZ();
		max_z = pos2.getBlockZ();
		if (pos1.getBlockZ() > pos2.getBlockZ()) {
			min_z = pos2.getBlockZ();
			max_z = pos1.getBlockZ();
		}

		// Bounds are inclusive: corners at x=5 and x=3 scan x=3,4,5.
		for (int x = min_x; x <= max_x; x++) {
			for (int y = min_y; y <= max_y; y++) {
				for (int z = min_z; z <= max_z; z++) {

					// Offsets are relative to center, which need not lie inside the region.
					int dx = x - center.getBlockX();
					int dy = y - center.getBlockY();
					int dz = z - center.getBlockZ();

					Block b = (new Location(pos1.getWorld(), x, y, z)).getBlock();

					// Material 0 is left out entirely; every other type except 19 keeps its own id
					// and data byte.
					if (b.getType() != ConvertTypes.getMaterial(0)
							&& b.getType() != ConvertTypes.getMaterial(19)) {

						EPBlock_ID1 block = new EPBlock_ID1(dx, dy, dz, b.getType().getId(), b.getData());
						blocks.add(block);
					} else if (b.getType() == ConvertTypes.getMaterial(19)) {

						// material 19 marks an explicit air block
						EPBlock_ID1 block = new EPBlock_ID1(dx, dy, dz, 0, 0);
						blocks.add(block);
					}
				}
			}
		}

		// Blocks are appended to the existing list, so a second call adds the region again.
		return this;
	}

	@Override
	public void setLength(int l) {
		this.length = l;
	}

	@Override
	public int getLength() {
		return length;
	}

	@Override
	public void setWidth(int w) {
		this.width = w;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public void setHeight(int h) {
		this.height = h;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public String getName() {
		return name;
	}

	private void saveIt() {
		try {
			cfg.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Integer getID() {
		// Always 1, whatever the config's ID key holds.
		return 1;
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
		return f;
	}

	@Override
	public List<? extends EPBlock> getBlocks() {
		return blocks;
	}

	@Override
	public EPSchematic load(List<? extends EPBlock> blocks) {
		// An empty list, or one whose first block is not version 1, gives null; only the first
		// block is checked, so a later non-ID1 block fails the cast.
		if (blocks.size() < 1)
			return null;
		if (blocks.get(0).getVId() != 1)
			return null;

		for (EPBlock b : blocks)
			this.blocks.add((EPBlock_ID1) b);

		return this;
	}

}
