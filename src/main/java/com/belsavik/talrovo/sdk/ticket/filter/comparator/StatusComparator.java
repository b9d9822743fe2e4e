package com.belsavik.talrovo.sdk.ticket.filter.comparator;

import com.belsavik.talrovo.sdk.model.Booking;

import java.util.Comparator;

/**
 * A ticket comparator that sorts by Ticket Status.
 */
public class StatusComparator implements ComparatorStrategy {

    private Comparator<String> comparator;

    @Override
    public int compare(final Booking object1, final Booking object2) {
        return compareStatus(object1, object2);
    }

    /**
     * Package-private. TicketComparatorsModule supplies its StringComparator.
     */
    StatusComparator(final Comparator<String> comparator) {
        this.comparator = comparator;
    }

    /**
     * Compares the given two ticket by their status.
     *
     * @param ticket1 the ticket to compare.
     * @param ticket2 another ticket to compare with.
     * @return int delta.
     */
    public int compareStatus(Booking ticket1, Booking ticket2) {
        // Orders by getVendor() values. In the chain it breaks ties left by code, position and
        // title.
        return comparator.compare(ticket1.getVendor(), ticket2.getVendor());
    }
}
