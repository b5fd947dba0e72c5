/*
 * Block contract whose getVId tells SchematicManager which format version a block uses.
 */
package de.fenrevex.realConvert.schematics;

public interface EPBlock {

	public Integer getVId();

}
