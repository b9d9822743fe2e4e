/*
 * Resolves a ticket face by id through the ProductStore and converts the stored TicketConfig into
 * a Charge with toDetails.
 */
package com.belsavik.talrovo.sdk.cache.loaders;

import com.belsavik.talrovo.sdk.storage.catalog.TicketConfig;
import com.belsavik.talrovo.sdk.model.station.Charge;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.cache.ProductStore;

public class TicketFaceLookup {

	private final ProductStore repository;

	public TicketFaceLookup(final ProductStore repository) {
		this.repository = repository;
	}

	/**
	 * A failure from the store is passed through unchanged with no value; otherwise the config
	 * that was found is converted.
	 */
	public JobResult<Charge> getFace(final int faceId) {
		final JobResult<TicketConfig> jobResult = repository.findTicketConfig(faceId);
		if (jobResult.hasFailure()) {
			return new JobResult<>(null, jobResult.getFailure());
		} else {
			return new JobResult<>(jobResult.getResult().toDetails(), null);
		}
	}
}
