/*
 * Pair of a legacy block id and sub id; compare is true only when both values match.
 */
package de.fenrevex.realConvert.schematics.v1_12;

public class EPBData {

	private int id;
	private int subid;
	
	public EPBData(int id, int subid) {
		this.id = id;
		this.subid = subid;
	}
	
	public int getID() {
		return this.id;
	}
	
	public int getSubID() {
		return this.subid;
	}
	
	public boolean compare(int id, int subid) {
			
		if(this.id == id && this.subid == subid)
			return true;
		
		return false;
		
	}
	
}
