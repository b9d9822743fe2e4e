/*
 * Resolves a key to a bundle or record, or supplies a default bundle.
 */
package com.talrovo.c.store;

public interface ActivationRepository {
	public ActivationBundle getDefaultBundle();
	public ActivationRecord getRecord(String key);
	public ActivationBundle getBundle(String key);
}
