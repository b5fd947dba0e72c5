/*
 * Schematic contract shared by the version-1 and version-2 formats: getID names the format, load
 * fills the blocks from the config or from a given list, and save writes them back.
 */
package de.fenrevex.realConvert.schematics;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

public interface EPSchematic {

	public Integer getID();

	public EPSchematic load();

	public EPSchematic load(List<? extends EPBlock> blocks);

	public void setLength(int l);

	public int getLength();

	public void setWidth(int w);

	public int getWidth();

	public void setHeight(int h);

	public int getHeight();

	public FileConfiguration getFC();

	public File getFile();

	public String getName();

	public List<? extends EPBlock> getBlocks();

	public void save();

}
