package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.helper.CollectionUtils;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.cache.ProductStore;
import com.belsavik.talrovo.sdk.model.FareRules;
import com.belsavik.talrovo.sdk.storage.catalog.TicketConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves a journey's station ids (origin, destination, vias) to the stations the SDK knows.
 * An unknown station stays unresolved.
 */
public class TicketPolicyApplier {

	private final ProductStore productStore;

	public TicketPolicyApplier(final ProductStore productStore) {
		this.productStore = productStore;
	}

	public void apply(final FareRules journey) {
		if (journey == null) {
			return;
		}
		journey.setPrimaryFare(find(journey.getMinQuantity()));
		journey.setSecondaryFare(find(journey.getMaxQuantity()));
		final List<TicketConfig> vias = new ArrayList<>();
		for (final Integer viaId : CollectionUtils.emptyIfNull(journey.getZones())) {
			final TicketConfig via = find(viaId);
			if (via != null) {
				vias.add(via);
			}
		}
		journey.setFares(vias);
	}

	private TicketConfig find(final Integer stationId) {
		if (stationId == null) {
			return null;
		}
		final JobResult<TicketConfig> result = productStore.findTicketConfig(stationId);
		return result.hasFailure() ? null : result.getResult();
	}
}
