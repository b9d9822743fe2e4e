/*
 * Indexed access to a list of byte chunks, whole or one at a time.
 */
package com.talrovo.c.rules;

import java.util.Vector;

public interface DataChunks {
	public Vector getChunks();
	public byte[] getChunk(int index);
}
