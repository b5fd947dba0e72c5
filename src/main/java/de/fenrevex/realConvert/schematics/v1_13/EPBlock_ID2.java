/*
 * One block of a version 2 schematic, held as an x, y, z position and an EPBlockData. It is saved
 * to YAML as the map from serialize, under the alias epBlock, and is rebuilt from that map by the
 * Map constructor.
 */
package de.fenrevex.realConvert.schematics.v1_13;

import de.fenrevex.realConvert.schematics.EPBlock;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;

@SerializableAs("epBlock")
public class EPBlock_ID2 implements EPBlock, ConfigurationSerializable {

	private int x, y, z;
	private EPBlockData data;

	public EPBlock_ID2(int x, int y, int z, EPBlockData data) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.data = data;
	}

	/**
	 * Reverses serialize. The data entry must already be an EPBlockData, and a missing coordinate
	 * key throws NullPointerException when it is unboxed to int.
	 */
	public EPBlock_ID2(Map<String, Object> dataMap) {
		this((Integer) dataMap.get("x"), (Integer) dataMap.get("y"), (Integer) dataMap.get("z"),
				(EPBlockData) dataMap.get("data"));
	}

	@Override
	public Integer getVId() {
		return 2;
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("x", x);
		map.put("y", y);
		map.put("z", z);
		map.put("data", data);
		return map;
	}

}
