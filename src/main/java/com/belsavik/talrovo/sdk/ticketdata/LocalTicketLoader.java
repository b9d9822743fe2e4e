/*
 * Loads all bookings from the TicketListFetcher, narrows them with the TicketTagFilter, and
 * returns the kept bookings in a RowPage together with the number dropped. If the fetch fails, its
 * failure is wrapped in a TicketAccessError with the unexpected code, so callers get one error
 * type from this class.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.ticket.page.RowPage;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ticket.TicketAccessError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.ticket.filter.TicketTagFilter;

import java.util.List;

/**
 * Fetches user's local tickets.
 */
public class LocalTicketLoader {

    private final TicketListFetcher ticketListSource;
    private final TicketTagFilter ticketFilter;

    public LocalTicketLoader(final TicketListFetcher ticketListSource,
                             final TicketTagFilter ticketFilter) {
        this.ticketListSource = ticketListSource;
        this.ticketFilter = ticketFilter;
    }

    /**
     * Loads local SDK tickets.
     *
     * @return the filtered tickets together with the number of excluded ones
     */
    public JobResult<RowPage> loadValidTickets() {

        final JobResult<List<Booking>> ticketsFetchResult = ticketListSource.fetchTickets();

        if (ticketsFetchResult.hasFailure()) {
            final ErrorCause error = ticketsFetchResult.getFailure();
            return unexpectedErrorResult(error);
        }

        final List<Booking> allTickets = ticketsFetchResult.getResult();
        final List<Booking> validTickets = ticketFilter.filter(allTickets);
        final int validTicketCount = validTickets.size();
        // The excluded count is the difference in list sizes: 7 fetched and 5 kept gives 2. It is
        // a real count of removed bookings only if the filter returns a subset of its input.
        final int excludedTicketCount = allTickets.size() - validTicketCount;

        final RowPage rowPage = new RowPage(validTickets, excludedTicketCount);
        return new JobResult<>(rowPage, null);
    }

    /**
     * The fetch failure is kept as the cause, so the original error is still reachable from the
     * wrapper.
     */
    private JobResult<RowPage> unexpectedErrorResult(final ErrorCause error) {
        final TicketAccessError failure = new TicketAccessError(
                TicketAccessError.errorCodeUnexpected,
                "Unexpected error",
                error
        );
        return new JobResult<>(null, failure);
    }

}
