/*
 * Finds old schematic files under the plugin folder, converts each to the version-2 block format
 * as a .rwgst file in a converted folder, and moves the original into a backup folder. The
 * no-argument constructor drives the whole run: it creates both folders, walks the tree for
 * .epshem files, and builds a per-file manager whose loadSchematic it calls. It then reports the
 * count and stops the plugin. loadSchematic uses the ID key to choose between converting an ID1
 * schematic and just loading an ID2 one.
 */
package de.fenrevex.realConvert.schematics;

import com.google.common.io.Files;

import de.fenrevex.realConvert.schematics.v1_12.EPBlock_ID1;
import de.fenrevex.realConvert.schematics.v1_12.EPSchematic_ID1;
import de.fenrevex.realConvert.schematics.v1_13.EPBlockData;
import de.fenrevex.realConvert.schematics.v1_13.EPBlock_ID2;
import de.fenrevex.realConvert.schematics.v1_13.EPSchematic_ID2;
import de.fenrevex.realConvert.utils.TheConverter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SchematicManager {

	/**
	 * Loaded even by the no-argument constructor; the named constructors overwrite both fields.
	 */
	private File f = new File("plugins/RealisticWorldGenerator/Shematics", "shematic.epshem");
	private FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	private String name;

	/**
	 * Only set when the file had ID 1 or no ID, so the run counts converted files and skips ID2
	 * ones.
	 */
	public boolean converted = false;

	/**
	 * Recurses into subfolders but skips any folder named Backups in any case, so originals
	 * already moved there are not converted again; a non-directory yields an empty list.
	 */
	private List<File> listAllFiles(File f, String suffix) {
		List<File> files = new ArrayList<File>();

		if (f.isDirectory()) {
			if (f.getName().equalsIgnoreCase("Backups"))
				return files;
			File[] fs = f.listFiles();
			for (int x = 0; x < fs.length; x++) {
				if (fs[x].isDirectory())
					files.addAll(listAllFiles(fs[x], suffix));
				else if (fs[x].getName().endsWith(suffix)) {
					files.add(fs[x]);
				}
			}
			return files;
		} else {
			return files;
		}
	}

	private List<File> listSchematicFiles(File f) {
		return listAllFiles(f, ".epshem");
	}

	public SchematicManager() {
		File newFolder = new File("plugins/RealisticWorldGenerator/Structures/--CONVERTED--");
		if (!newFolder.exists())
			newFolder.mkdirs();

		File backups = new File("plugins/RealisticWorldGenerator/Backups/oldStructures");
		if (!backups.exists())
			backups.mkdirs();

		File folder = new File("plugins/RealisticWorldGenerator");
		if (folder.exists()) {
			Integer convert = 0;

			List<File> files = listSchematicFiles(folder);
			// With no candidate files the plugin is stopped before any report of converted files.
			if (files.size() == 0) {
				TheConverter.sendIn("&aCould not found old Shematics of RWG\n&eDisabling...");
				TheConverter.stopPlugin();
				return;
			}

			for (int y = 0; y < files.size(); y++) {
				File fs = files.get(y);
				// The name drops every ".epshem" occurrence, e.g. "castle.epshem" becomes
				// "castle".
				SchematicManager mng = new SchematicManager(fs.getName().replace(".epshem", ""), fs);
				// Counted only when a schematic came back and it went through conversion.
				if (mng.loadSchematic() != null)
					if (mng.converted)
						convert++;
			}

			TheConverter.sendIn(
					"&aConverted all &b" + convert + " &aold Schematic files!" + "\n" + "&eWork Done!");
			TheConverter.sendIn(
					"&7All new Files can be found in\n&9plugins/RealisticWorldGenerator/Structures/--CONVERTED--\n&7and all old Files can be found in\n&9plugins/RealisticWorldGenerator/Backups/oldStructures");
			TheConverter.stopPlugin();
		} else {
			TheConverter.sendIn("&aCould not found old Shematics of RWG\n&eDisabling...");
			TheConverter.stopPlugin();
			return;
		}
	}

	public SchematicManager(String name, File fs) {
		this.name = name;
		this.f = fs;
		cfg = YamlConfiguration.loadConfiguration(f);
	}

	public SchematicManager(String name) {
		this.name = name;
		f = new File("plugins/RealisticWorldGenerator/Shematics", name + ".epshem");
		cfg = YamlConfiguration.loadConfiguration(f);
	}

	public EPSchematic loadSchematic() {
		if (cfg == null)
			return null;
		// A missing ID key yields null and is treated like ID 1.
		Integer id = (Integer) cfg.get("ID");
		if (id == null) {
			converted = true;
			return convertSchematic((EPSchematic_ID1) (new EPSchematic_ID1(this.name, this.f, this.cfg)).load());
		} else {
			if (id == 1) {
				converted = true;
				return convertSchematic((EPSchematic_ID1) (new EPSchematic_ID1(this.name, this.f, this.cfg)).load());
			} else if (id == 2) {
				// An ID2 file is just loaded, leaving converted false and the file in place.
				return (new EPSchematic_ID2(this.name, this.f, this.cfg)).load();
			} else {
				return null;
			}
		}
	}

	public EPSchematic convertSchematic(EPSchematic_ID1 schem) {
		this.name = schem.getName();
		TheConverter.sendIn("&aConverting started... &8[&b" + name + "&8]");
		List<EPBlock_ID2> newBlocks = new ArrayList<EPBlock_ID2>();
		List<? extends EPBlock> oldBlocks = schem.getBlocks();
		// Blocks per percent: with 250 blocks this is 2.5, so block 1 reports 0% (threshold 0),
		// block 3 reports 1% (threshold 2.5), block 5 reports 2%; at most one message per block.
		Double percent = oldBlocks.size() / 100.0;
		Integer pCount = 0;
		Integer blockCount = 0;
		for (EPBlock b : oldBlocks) {
			blockCount++;
			// report progress each time another percent of the blocks is done
			if (blockCount >= (percent * pCount)) {
				TheConverter.send("&eConverting... &6" + pCount + "%");
				pCount++;
			}

			// ID1 blocks are rebuilt from id and sub id, the sub id cut to a byte; any other block
			// is cast straight to EPBlock_ID2.
			if (b.getVId() == 1) {
				EPBlock_ID1 bId = (EPBlock_ID1) b;
				EPBlockData data = new EPBlockData(
						TheConverter.cv().createBlockdata(bId.getID(), (byte) bId.getSubID()));
				newBlocks.add(new EPBlock_ID2(bId.getX(), bId.getY(), bId.getZ(), data));
			} else {
				newBlocks.add((EPBlock_ID2) b);
			}

		}
		// Overwrites f and cfg, so after conversion this manager points at the new .rwgst file.
		f = new File("plugins/RealisticWorldGenerator/Structures/--CONVERTED--/" + name + ".rwgst");
		cfg = YamlConfiguration.loadConfiguration(f);
		EPSchematic_ID2 nSh = new EPSchematic_ID2(name, f, cfg);
		nSh.setHeight(schem.getHeight());
		nSh.setLength(schem.getLength());
		nSh.setWidth(schem.getWidth());
		EPSchematic ep = nSh.load(newBlocks);
		ep.save();
		TheConverter.sendIn("&aConverting Done!\n&eCreating Backup of old Schematic...");
		// Runs only after the new file has been saved.
		copy(schem.getFile());
		TheConverter.sendIn("&aBackup done!");
		return ep;
	}

	/**
	 * Moves the file: copy, then delete; an IOException is printed and, if the copy fails, the
	 * original stays where it was.
	 */
	private void copy(File sch) {
		try {
			File backup = new File("plugins/RealisticWorldGenerator/Backups/oldStructures", sch.getName());
			// A schematic loaded by name comes without the conversion run that makes this folder.
			Files.createParentDirs(backup);
			Files.copy(sch, backup);
			sch.delete();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
