package com.belsavik.talrovo.sdk.ticket.filter;

import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.TicketState;
import com.belsavik.talrovo.sdk.ticket.filter.comparator.ComparatorStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * A ticket operator that filters tickets from a list to only include those in the USED, EXPIRED, REFUNDED or
 * CANCELLED state. Tickets are sorted with the given comparator.
 */
public class UsedTicketFilter extends TicketListOperation {

    private final ComparatorStrategy comparator;

    public UsedTicketFilter(final ComparatorStrategy comparator) {
        this.comparator = comparator;
    }

    /**
     * Filters the given ticket list.
     *
     * @param tickets to be filtered
     */
    public List<Booking> filter(final List<Booking> tickets) {
        // Returns a new list and only reads the input. Tickets in any state outside the four below
        // are dropped.
        final List<Booking> usedTickets = new ArrayList<>();

        final EnumSet<TicketState> requiredStatuses = EnumSet.of(
            TicketState.USED,
            TicketState.EXPIRED,
            TicketState.REFUNDED,
            TicketState.CANCELLED
        );

        for (Booking ticket : tickets) {
            final TicketState currentStatus = ticket.getDetails();
            if (requiredStatuses.contains(currentStatus)) {
                usedTickets.add(ticket);
            }
        }
        // Sorted after filtering, so only kept tickets are compared. The sort is stable, so ties
        // keep their input order.
        Collections.sort(usedTickets, comparator);

        return usedTickets;
    }
}
