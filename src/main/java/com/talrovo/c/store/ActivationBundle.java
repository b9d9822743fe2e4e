/*
 * Indexed collection of activation records, with a name and raw data.
 */
package com.talrovo.c.store;

public interface ActivationBundle {
	public int size();
	public ActivationRecord getRecord(int index);
	public String getName();
	public byte[] getData();
}
