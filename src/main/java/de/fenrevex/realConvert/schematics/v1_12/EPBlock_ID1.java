/*
 * One block of a version 1 schematic: an x, y, z position plus the id and subid held by EPBData,
 * which toString joins into one text entry.
 */
package de.fenrevex.realConvert.schematics.v1_12;

import de.fenrevex.realConvert.schematics.EPBlock;

public class EPBlock_ID1 extends EPBData implements EPBlock {

	private int x, y, z;

	public EPBlock_ID1(int x, int y, int z, int id, int subid) {
		super(id, subid);
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	@Override
	public Integer getVId() {
		// The schematic version this block belongs to; EPBlock_ID2 gives 2.
		return 1;
	}

	/**
	 * "x,y,z/id:subid", the form EPSchematic_ID1 reads back.
	 */
	public String toString() {
		return x + "," + y + "," + z + "/" + getID() + ":" + getSubID();
	}

}
