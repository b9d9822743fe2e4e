/*
 * Orders tickets by splitting them on TicketState. ACTIVE and PENDING_ACTIVE tickets come first,
 * sorted with the secondary comparator. LIVE, BEFORE_VP and LIVE_UNUSABLE tickets follow, sorted
 * with the primary one. The factory builds the primary by prepending a caller-chosen strategy to
 * its ComparatorChain, and it passes its fixed second strategy as the secondary.
 */
package com.belsavik.talrovo.sdk.ticket.filter;

import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.TicketState;
import com.belsavik.talrovo.sdk.ticket.filter.comparator.ComparatorChain;
import com.belsavik.talrovo.sdk.ticket.filter.comparator.ComparatorStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class TicketSorter extends TicketListOperation {

    private final ComparatorStrategy primary;
    private final ComparatorStrategy secondary;

    TicketSorter(
        final ComparatorStrategy strategy,
        final ComparatorStrategy comparatorStrategy
    ) {
        this.primary = strategy;
        this.secondary = comparatorStrategy;
    }

    public List<Booking> sort(final List<Booking> tickets) {
        final List<Booking> activeAndPendingActiveTickets = new ArrayList<>();
        final List<Booking> usableTickets = new ArrayList<>();

        final EnumSet<TicketState> statusesAllowed = EnumSet.of(TicketState.ACTIVE, TicketState.PENDING_ACTIVE);

        final EnumSet<TicketState> statusesNotAllowed = EnumSet.of(
            TicketState.LIVE,
            TicketState.BEFORE_VP,
            TicketState.LIVE_UNUSABLE
        );

        // A ticket whose state is in neither set, such as USED, or whose state is null, is
        // skipped. The result can therefore be shorter than the input, and an empty input gives an
        // empty list.
        for (Booking ticket : tickets) {
            final TicketState status = ticket.getDetails();
            if (statusesAllowed.contains(status)) {
                activeAndPendingActiveTickets.add(ticket);
            } else if (statusesNotAllowed.contains(status)) {
                usableTickets.add(ticket);
            }
        }

        Collections.sort(activeAndPendingActiveTickets, secondary);
        Collections.sort(usableTickets, primary);

        // The first list becomes the result, so the two groups keep their own orders; an ACTIVE
        // ticket precedes a LIVE one whatever either comparator says.
        activeAndPendingActiveTickets.addAll(usableTickets);
        return activeAndPendingActiveTickets;
    }

    public static class TicketSorterFactory {

        private ComparatorChain sorterFactory;
        private ComparatorStrategy comparator;

        public TicketSorterFactory(
            final ComparatorChain compositeStrategyFactory,
            final ComparatorStrategy timeStrategy
        ) {
            this.sorterFactory = compositeStrategyFactory;
            this.comparator = timeStrategy;
        }

        public TicketSorter create(final ComparatorStrategy primary) {
            return new TicketSorter(sorterFactory.prepend(primary), comparator);
        }
    }
}
