// Stand-in of the server API (not the real one).
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class Block {

	private BlockData data = Bukkit.createBlockData(Material.AIR);

	public Material getType() {
		return data.getMaterial();
	}

	/** The legacy data value. */
	public byte getData() {
		return Bukkit.getUnsafe().toLegacyData(data);
	}

	public BlockData getBlockData() {
		return data;
	}

	public void setBlockData(BlockData data) {
		this.data = data;
	}
}
