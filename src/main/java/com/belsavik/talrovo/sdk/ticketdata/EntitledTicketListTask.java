/*
 * Puts the detailed ticket list behind the ticket-details entitlement. Without the entitlement,
 * the job fails with a missing-entitlement error and loads nothing. With it, the job returns the
 * list loader's result as is.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.error.ticket.TicketAccessError;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;

import java.util.List;

public class EntitledTicketListTask implements ExecutableJob<List<Ticket>> {

	private final Entitlements entitlements;
	private final TicketDetailsListLoader loader;

	public EntitledTicketListTask(
			Entitlements entitlements,
			TicketDetailsListLoader loader
	) {
		this.entitlements = entitlements;
		this.loader = loader;
	}

	@Override
	public JobResult<List<Ticket>> execute() {
		if (!entitlements.isTicketDetails()) {
			TicketAccessError error = new TicketAccessError(
					TicketAccessError.errorCodeMissingEntitlement,
					"This API requires the ticket-details entitlement",
					null
			);
			return new JobResult<>(null, error);
		}
		// Loader failures pass through unchanged and are not rewrapped.
		return loader.loadDetails();
	}
}
