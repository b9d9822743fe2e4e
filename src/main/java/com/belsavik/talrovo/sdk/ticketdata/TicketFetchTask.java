package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.activation.commands.ActivateTicketCommand;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.PaymentDetails;
import com.belsavik.talrovo.sdk.model.TicketState;

/**
 * Loads the {@link Booking} for a given ticket.
 *
 * If the ticket is live, active and has uses left, the activate command is run
 * and the ticket is loaded again; if that command fails, the first result is kept.
 */
public class TicketFetchTask implements ExecutableJob<Booking> {

	private TicketLoader source;
	private ActivateTicketCommand refresher;
	private String ticketId;

	TicketFetchTask(
			TicketLoader source,
			ActivateTicketCommand refresher,
			String ticketId) {
		this.source = source;
		this.refresher = refresher;
		this.ticketId = ticketId;
	}

	@Override
	public JobResult<Booking> execute() {
		final JobResult<Booking> firstQuery = source.loadTicket(ticketId);
		if (firstQuery.hasFailure()) {
			return firstQuery;
		}


		// Tickets that are not live, not active, or have a count of zero or less are returned
		// without running the activate command.
		if (!isActiveTicket(firstQuery.getResult())) {
			return firstQuery;
		}

		// given ticket is active, so attempt to refresh it
		final JobResult<?> refreshResult = refresher.execute();
		if (refreshResult.hasFailure()) {
			// unable to refresh; use old data.
			return firstQuery;
		}

		// refreshed successfully... return updated data
		return source.loadTicket(ticketId);
	}

	private boolean isActiveTicket(Booking ticket) {
		return ticket.getDetails() == TicketState.LIVE &&
				   hasRemainingUses(ticket.getRestrictions());
	}

	private boolean hasRemainingUses(PaymentDetails restrictions) {
		// Count is read only when the ticket is active, and a null count then throws on unboxing.
		return restrictions.isImplicitActivation() &&
				   restrictions.getActivations() > 0;
	}

	public static class TicketFetchTaskFactory {

		private TicketLoader source;
		private ActivateTicketCommand.Factory lookup;

		public TicketFetchTaskFactory(
				TicketLoader source,
				ActivateTicketCommand.Factory lookup
		) {
			this.source = source;
			this.lookup = lookup;
		}

		public TicketFetchTask create(String ticketId) {
			// Each task gets its own activate command, created for the same ticketId.
			return new TicketFetchTask(source, lookup.create(ticketId), ticketId);
		}
	}
}
