/*
 * Holds one block as a string map of its material plus its block-state pairs, and converts between
 * three forms: Bukkit BlockData, the text "MATERIAL//key=value,...", and a map for config
 * serialization. Each constructor fills the map from one form. toString builds the text form, and
 * toBlockDataString and toBlockData turn that text into "minecraft:material[states]".
 */
package de.fenrevex.realConvert.schematics.v1_13;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.block.data.BlockData;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.configuration.serialization.SerializableAs;

@SerializableAs("epBlockData")
public class EPBlockData implements ConfigurationSerializable {

	Map<String, String> data = new HashMap<String, String>();

	/**
	 * Rebuilds from a serialized map, leaving out its alias entry. Every value must be a String or the
	 * cast throws.
	 */
	public EPBlockData(Map<String, Object> dataMap) {

		// The material is stored first. The loop then skips any key equal to it, ignoring case, so
		// that the value is not overwritten.
		String mat = (String) dataMap.get("material");
		data.put("material", mat);
		String[] input = dataMap.keySet().toArray(new String[0]);
		for (int x = 0; x < input.length; x++) {
			String t = input[x];
			if (!t.equalsIgnoreCase("material") && !t.equals(ConfigurationSerialization.SERIALIZED_TYPE_KEY))
				data.put(t, (String) dataMap.get(t));
		}

	}

	public EPBlockData(BlockData data) {

		String bdata = data.getAsString();
		// For "minecraft:oak_stairs[facing=east,half=top]", dropping "]" and splitting at the
		// marker that replaced "[" gives "minecraft:oak_stairs" and "facing=east,half=top". The
		// material then becomes "OAK_STAIRS".
		String[] vdata = bdata.replace("]", "").replace("[", "%%%").split("%%%");
		this.data.put("material", vdata[0].replace("minecraft:", "").toUpperCase());
		// A block without states has no "[", so the split yields one element and no states are
		// added.
		if (vdata.length >= 2) {
			String[] input = vdata[1].split(",");
			for (int x = 0; x < input.length; x++) {
				String dx = input[x];
				String[] d = dx.split("=");
				this.data.put(d[0], d[1]);
			}
		}
	}

	public EPBlockData(String oldData) {

		// Expects the text form written by toString, with the material before "//" and
		// comma-separated key=value pairs after it.
		String[] vdata = oldData.split("//");
		data.put("material", vdata[0]);
		for (String dx : vdata[1].split(",")) {
			String[] d = dx.split("=");
			data.put(d[0], d[1]);
		}

	}

	/**
	 * The key is lowercased before lookup, so only keys stored in lowercase can be found.
	 */
	public String get(String key) {
		return data.get(key.toLowerCase());
	}

	public String toBlockDataString() {

		// String.split drops a trailing empty string, so a block without states ("STONE//") splits
		// into one element.
		String[] input = this.toString().split("//");
		if (input.length == 1)
			return "minecraft:" + input[0] + "[]";
		else
			return "minecraft:" + input[0] + "[" + input[1] + "]";

	}

	public BlockData toBlockData() {

		String[] input = this.toString().split("//");
		if (input.length == 1)
			return Bukkit.createBlockData("minecraft:" + input[0] + "[]");
		else
			return Bukkit.createBlockData("minecraft:" + input[0] + "[" + input[1] + "]");

	}

	public String toString() {

		// Builds "MATERIAL//key=value,key=value" from the block states, leaving out the material.
		String mat = get("material");
		String types = "";
		for (Map.Entry<String, String> t : data.entrySet()) {
			if (!t.getKey().equals("material"))
				types += (types.isEmpty() ? "" : ",") + t.getKey() + "=" + t.getValue();
		}

		return mat + "//" + types;
	}

	@Override
	public Map<String, Object> serialize() {
		// Returns a new map holding the material and the state pairs as plain string entries.
		return new HashMap<String, Object>(data);
	}

}
