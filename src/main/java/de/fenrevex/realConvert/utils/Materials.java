/*
 * Turns legacy numeric block ids with a data byte into Materials or BlockData. It builds an
 * id-to-Material table once, then passes the lookups through Bukkit's legacy conversion.
 */
package de.fenrevex.realConvert.utils;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.material.MaterialData;

public class Materials {

	Map<Integer, Material> intMat = new HashMap<>();

	public Materials() {
		for (Material material : Material.class.getEnumConstants()) {
			// When several constants share an id, the last one enumerated wins.
			intMat.put(material.getId(), material);
		}
	}

	public Material convert(int id, byte data) {
		return Bukkit.getUnsafe().fromLegacy(new MaterialData(intMat.get(id), data));
	}

	public int convert(Material mat) {
		return mat.getId();
	}

	public BlockData createBlockdata(int id, byte data) {
		return Bukkit.getUnsafe().fromLegacy(intMat.get(id), data);
	}

}
