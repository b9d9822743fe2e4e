/*
 * Keyed access to the string, nested bundle and long timestamp fields of one record.
 */
package com.talrovo.c.store;

public interface ActivationRecord {
	public String getString(String key);
	public ActivationBundle getBundle(String key);
	public long getTimestamp(String key);
}
