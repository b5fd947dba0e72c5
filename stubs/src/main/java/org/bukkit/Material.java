// Stand-in of the server API (not the real one): the blocks of the stand-in's legacy table.
package org.bukkit;

public enum Material {

	AIR(0), STONE(1), GRANITE(1), GRASS_BLOCK(2), DIRT(3), COBBLESTONE(4), OAK_LOG(17), SPONGE(19), GLASS(20),
	WHITE_WOOL(35), RED_WOOL(35), OAK_STAIRS(53);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/** The legacy numeric id. */
	public int getId() {
		return id;
	}
}
