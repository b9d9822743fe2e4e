/*
 * Minimal read-only key lookup: test whether a key exists, or fetch its string value.
 */
package com.talrovo.c.prefs;

public interface KeyValueStore {
	public boolean hasKey(String key);
	public String getValue(String key);
}
