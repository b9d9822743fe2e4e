/*
 * Reads the ticket-id metadata, loads the bookings for those ids in one batch, and drops any
 * booking whose state is unknown, keeping the rest in loaded order. A metadata failure is wrapped
 * in a TicketAccessError with the unexpected code, while a batch-load failure is returned
 * unchanged.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ticket.TicketAccessError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.data.entities.ticket.LocalTicketsMetadata;
import com.belsavik.talrovo.sdk.model.TicketState;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's tickets from their metadata, leaving out tickets
 * in an unknown state.
 */
public class TicketListFetcher {

	private final TicketMetadataReader source;
	private final TicketBatchLoader filter;

	public TicketListFetcher(
			TicketMetadataReader source,
			TicketBatchLoader filter
	) {
		this.source = source;
		this.filter = filter;
	}

	public JobResult<List<Booking>> fetchTickets() {
		JobResult<LocalTicketsMetadata> metadataResult = source.execute();
		if (metadataResult.hasFailure()) {
			return errorResult(metadataResult.getFailure());
		}

		List<String> ticketIds = metadataResult.getResult().getTicketIds();
		JobResult<List<Booking>> ticketsResult = filter.loadTickets(ticketIds, false);
		if (ticketsResult.hasFailure()) {
			// Unlike a metadata failure, this one is not rewrapped, so callers may see the batch
			// loader's own error type.
			return ticketsResult;
		}

		// remove unknown tickets
		final List<Booking> filtered = new ArrayList<>();
		for (final Booking booking : ticketsResult.getResult()) {
			if (booking.getDetails() != TicketState.UNKNOWN) {
				filtered.add(booking);
			}
		}

		return new JobResult<>(filtered, null);
	}

	private JobResult<List<Booking>> errorResult(ErrorCause cause) {
		TicketAccessError error = new TicketAccessError(
				TicketAccessError.errorCodeUnexpected,
				"Unexpected error",
				cause
		);
		return new JobResult<>(null, error);
	}
}
