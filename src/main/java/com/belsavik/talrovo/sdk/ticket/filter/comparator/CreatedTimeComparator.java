package com.belsavik.talrovo.sdk.ticket.filter.comparator;

import com.belsavik.talrovo.sdk.model.Booking;

import java.util.Comparator;

/**
 * A ticket comparator that sorts by created ticket time.
 */
public class CreatedTimeComparator implements ComparatorStrategy {

    private Comparator<Long> comparator;

    @Override
    public int compare(final Booking object1, final Booking object2) {
        return compareCreatedTime(object1, object2);
    }

    /**
     * Package-private. TicketComparatorsModule supplies its LongComparator.
     */
    CreatedTimeComparator(final Comparator<Long> comparator) {
        this.comparator = comparator;
    }

    /**
     * Compares the given two ticket by their creation time.
     *
     * @param ticket1 the ticket to compare.
     * @param ticket2 another ticket to compare with.
     * @return int delta.
     */
    public int compareCreatedTime(Booking ticket1, Booking ticket2) {
        // Orders by getCreatedAt() values using the injected Long comparator.
        return comparator.compare(ticket1.getCreatedAt(), ticket2.getCreatedAt());
    }
}
