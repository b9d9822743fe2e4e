/*
 * Loads the locally stored valid tickets and maps each booking into a detailed Ticket, keeping the
 * page's order. The first failure, whether from the load or from any single mapping, ends the
 * whole call and is returned as is. A success therefore holds exactly one Ticket per booking.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.ticket.page.RowPage;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;

import java.util.ArrayList;
import java.util.List;

public class TicketDetailsListLoader {

	private final LocalTicketLoader source;
	private final TicketDetailsConverter mapper;

	public TicketDetailsListLoader(
			LocalTicketLoader source,
			TicketDetailsConverter mapper
	) {
		this.source = source;
		this.mapper = mapper;
	}

	public JobResult<List<Ticket>> loadDetails() {
		JobResult<RowPage> rowPageResult = source.loadValidTickets();
		if (rowPageResult.hasFailure()) {
			return new JobResult<>(null, rowPageResult.getFailure());
		}

		// An empty page gives an empty list, not a failure.
		final List<Ticket> details = new ArrayList<>();
		final List<Booking> tickets = rowPageResult.getResult().getRows();
		for (final Booking ticket : tickets) {
			final JobResult<Ticket> result = mapper.map(ticket);
			if (result.hasFailure()) {
				return new JobResult<>(null, result.getFailure());
			}
			details.add(result.getResult());
		}

		return new JobResult<>(details, null);
	}
}
