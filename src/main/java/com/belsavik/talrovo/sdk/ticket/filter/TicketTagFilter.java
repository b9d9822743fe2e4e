package com.belsavik.talrovo.sdk.ticket.filter;

import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A ticket operator that filters tickets from a list based on their labels.
 */
public class TicketTagFilter extends TicketListOperation {

    private final List<String> labels;

    public TicketTagFilter(final List<String> labels) {
        this.labels = labels;
    }

    /**
     * Filters the given ticket list based on the labels provided.
     *
     * @param tickets to be filtered
     */
    public List<Booking> filter(final List<Booking> tickets) {
        final List<Booking> filteredTickets = new ArrayList<>();

        for (Booking ticket : tickets) {
            // Kept when the ticket has no labels or all of its labels are in labels. With labels
            // [a, b]: [a] is kept, [] is kept, [a, c] is dropped.
            if (CollectionUtils.isEmpty(ticket.getLabels()) || labels.containsAll(ticket.getLabels())) {
                filteredTickets.add(ticket);
            }
        }

        return filteredTickets;
    }
}
