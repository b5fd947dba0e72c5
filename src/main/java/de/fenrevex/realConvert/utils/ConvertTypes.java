/*
 * Turns a legacy numeric id and data value into a Material through the plugin's shared Materials
 * table.
 */
package de.fenrevex.realConvert.utils;

import org.bukkit.Material;

public class ConvertTypes {
	
	public static Material getMaterial(Integer id) {
		return getMaterial(id, 0);
	}
	
	public static Material getMaterial(Integer id, Integer oData) {
		// byteValue keeps only the low 8 bits of the data value.
		return TheConverter.cv().convert(id, oData.byteValue());
	}

}
