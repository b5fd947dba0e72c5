// Stand-in of the server API (not the real one): a small legacy table of id:data and the 1.13 block each stands for.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.data.BlockData;
import org.bukkit.material.MaterialData;

public class UnsafeValues {

	private static final Map<String, String> LEGACY = new HashMap<>();

	static {
		String[] table = { "0:0", "air", "1:0", "stone", "1:1", "granite", "2:0", "grass_block", "3:0", "dirt", "4:0",
				"cobblestone", "17:0", "oak_log[axis=y]", "17:4", "oak_log[axis=x]", "17:8", "oak_log[axis=z]", "19:0",
				"sponge", "20:0", "glass", "35:0", "white_wool", "35:14", "red_wool" };
		for (int i = 0; i < table.length; i += 2)
			LEGACY.put(table[i], table[i + 1]);
		String[] facings = { "east", "west", "south", "north" };
		for (int data = 0; data < 8; data++)
			LEGACY.put("53:" + data,
					"oak_stairs[facing=" + facings[data & 3] + ",half=" + ((data & 4) == 0 ? "bottom" : "top") + "]");
	}

	public Material fromLegacy(MaterialData data) {
		return fromLegacy(data.getItemType(), data.getData()).getMaterial();
	}

	/** A data value the table lacks gives the block of data 0. */
	public BlockData fromLegacy(Material material, byte data) {
		String id = material.getId() + ":";
		return Bukkit.createBlockData(LEGACY.getOrDefault(id + data, LEGACY.get(id + 0)));
	}

	/** Stand-in only: the legacy data value that a block's data stands for, 0 where the table holds none. */
	public byte toLegacyData(BlockData data) {
		for (Map.Entry<String, String> entry : LEGACY.entrySet())
			if (data.getAsString().equals("minecraft:" + entry.getValue()))
				return Byte.parseByte(entry.getKey().split(":")[1]);
		return 0;
	}
}
