/*
 * Forwards file deletion by name to the ProductStore and returns its JobResult unchanged, adding
 * no checks or mapping of its own.
 */
package com.belsavik.talrovo.sdk.cache.storage;

import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.cache.ProductStore;

public class FileStoreAdapter {

	private final ProductStore repository;

	public FileStoreAdapter(final ProductStore repository) {
		this.repository = repository;
	}

	public JobResult<Void> delete(final String filename) {
		return repository.delete(filename);
	}
}
