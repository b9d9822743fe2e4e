package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ticket.TicketAccessError;
import com.belsavik.talrovo.sdk.job.JobResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Responsible for loading multiple tickets.
 */
public class TicketBatchLoader {

    private final TicketLoader ticketLoader;

    public TicketBatchLoader(final TicketLoader ticketLoader) {
        this.ticketLoader = ticketLoader;
    }

    /**
     * Fetches tickets and their updated metadata.
     *
     * @param ticketIds            ticket ids to be loaded
     * @param ignoreExpiredTickets whether tickets failing with an expired or inactive ticket error
     *                             should be skipped instead of failing the whole load
     * @return a related list of loaded tickets, unexpected error in case loading failed
     */
    public JobResult<List<Booking>> loadTickets(final List<String> ticketIds,
                                                final boolean ignoreExpiredTickets) {

        final List<Booking> bookings = new ArrayList<>();

        // Tickets load one at a time in input order. The first failure that is not skipped ends
        // the batch and discards the bookings already loaded.
        for (final String ticketId : ticketIds) {
            final JobResult<Booking> result = ticketLoader.loadTicket(ticketId);
            final boolean ticketLoadingFailed = result.hasFailure();
            if (ticketLoadingFailed) {
                final ErrorCause error = result.getFailure();
                // A failure is skipped only when ignoreExpiredTickets is set and the error is
                // ignorable. With the flag off, any single failure fails the batch.
                final boolean canMakeException = !ignoreExpiredTickets
                        || !isIgnorableError(error);
                if (canMakeException) {
                    return unexpectedErrorResult(error);
                }
                continue;
            }
            bookings.add(result.getResult());
        }

        return new JobResult<>(bookings, null);
    }

    /**
     * An error is ignorable only when its category is "ticket.access" and its code is
     * zero-max-uses or ticket-is-over. TicketLoader returns that category unwrapped, so the
     * original error is checked here.
     */
    private boolean isIgnorableError(final ErrorCause errorCause) {
        final boolean isTicketAccessError =
                errorCause.getDomain().equals("ticket.access");
        return isTicketAccessError
                && (errorCause.getCode().equals(TicketAccessError.errorCodeZeroMaxUses)
                        || errorCause.getCode().equals(TicketAccessError.errorCodeTicketIsOver));
    }

    private JobResult<List<Booking>> unexpectedErrorResult(final ErrorCause error) {
        final TicketAccessError failure = new TicketAccessError(
                TicketAccessError.errorCodeUnexpected,
                "Unexpected error",
                error
        );
        return new JobResult<>(null, failure);
    }

}
