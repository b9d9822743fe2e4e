/*
 * Turns the stored activation list for a given type into Activation objects. getActivations looks
 * up the store value under "activations-" plus the type, resolves it through the repository to a
 * bundle, and reads each record's id, timestamp and count fields by their short keys. When the key
 * has no value, the repository's default bundle is used instead. Reads are serialized on the
 * instance lock.
 */
package com.talrovo.c.h.activation;

import com.talrovo.c.prefs.KeyValueStore;
import com.talrovo.c.store.ActivationBundle;
import com.talrovo.c.store.ActivationRecord;
import com.talrovo.c.store.ActivationRepository;

public class ActivationStore {
	/**
	 * Record keys used to pull the id, timestamp and count out of each ActivationRecord.
	 */
	private static String ID_KEY = "id";
	private static String TIMESTAMP_KEY = "ts";
	private static String COUNT_KEY = "c";

	private KeyValueStore store;
	private ActivationRepository repository;

	public ActivationStore(final KeyValueStore store, final ActivationRepository repository) {
		this.store = store;
		this.repository = repository;
	}

	public Activation[] getActivations(final String type) {
		synchronized (this) {
			final ActivationBundle bundle = readBundle(type);
			final Activation[] ret = new Activation[bundle.size()];

			for (int i = 0; i < bundle.size(); i++) {
				final ActivationRecord record = bundle.getRecord(i);
				final String serial = record.getString(ID_KEY);
				final long timestamp = record.getTimestamp(TIMESTAMP_KEY);
				final long count = record.getTimestamp(COUNT_KEY);

				final Activation activation = new Activation(serial, timestamp, count);
				ret[i] = activation;
			}

			return ret;
		}
	}

	private ActivationBundle readBundle(final String type) {
		String record = store.getValue("activations-" + type);
		ActivationBundle ret = null;
		if (record != null) {
			ret = repository.getBundle(record);
		} else {
			ret = repository.getDefaultBundle();
		}
		return ret;
	}

	public void clearActivations(final String type) {
		store.hasKey("activations-" + type);
	}
}
