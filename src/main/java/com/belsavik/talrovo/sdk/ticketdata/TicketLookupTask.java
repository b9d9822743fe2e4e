/*
 * Fetches one ticket by order reference and maps it to a detailed Ticket, but only when the
 * ticket-details entitlement is present. Without the entitlement, it fails with a
 * missing-entitlement error before any load.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.error.ticket.TicketAccessError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;

public class TicketLookupTask {

	private final TicketLoader source;
	private final Entitlements entitlements;
	private final TicketDetailsConverter details;

	public TicketLookupTask(
			TicketLoader source,
			Entitlements entitlements,
			TicketDetailsConverter details
	) {
		this.source = source;
		this.entitlements = entitlements;
		this.details = details;
	}

	public JobResult<Ticket> fetchTicket(String orderRef) {
		if (!entitlements.isTicketDetails()) {
			TicketAccessError error = new TicketAccessError(
					TicketAccessError.errorCodeMissingEntitlement,
					"This API requires the ticket-details entitlement",
					null
			);
			return new JobResult<>(null, error);
		}

		JobResult<Booking> ticketResult = source.loadTicket(orderRef);
		if (ticketResult.hasFailure()) {
			// The load failure is passed on as is, inside a result typed for Ticket.
			return new JobResult<Ticket>(null, ticketResult.getFailure());
		}

		Booking ticket = ticketResult.getResult();
		// Mapping failures come back from the converter unchanged.
		return details.map(ticket);
	}
}
