// Stand-in of the server API (not the real one): a block and its states.
package org.bukkit.block.data;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;

public class BlockData {

	private final Material material;
	private final Map<String, String> states;

	public BlockData(Material material, Map<String, String> states) {
		this.material = material;
		this.states = new TreeMap<>(states);
	}

	public Material getMaterial() {
		return material;
	}

	/** "minecraft:name[key=value,...]", the states in name order; no brackets without states. */
	public String getAsString() {
		String text = "";
		for (Map.Entry<String, String> state : states.entrySet())
			text += (text.isEmpty() ? "[" : ",") + state.getKey() + "=" + state.getValue();
		return "minecraft:" + material.name().toLowerCase() + (text.isEmpty() ? "" : text + "]");
	}
}
