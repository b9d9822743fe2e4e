package com.belsavik.talrovo.sdk.ticket.filter.comparator;

import com.belsavik.talrovo.sdk.model.Booking;

import java.util.Comparator;

/**
 * A ticket comparator that sorts by Position.
 */
public class PositionComparator implements ComparatorStrategy {

    private Comparator<Integer> comparator;

    @Override
    public int compare(final Booking object1, final Booking object2) {
        return comparePosition(object1, object2);
    }

    /**
     * Package-private. TicketComparatorsModule supplies its IntegerComparator.
     */
    PositionComparator(final Comparator<Integer> comparator) {
        this.comparator = comparator;
    }

    /**
     * Compares the given two ticket by their position.
     *
     * @param ticket1 the ticket to compare.
     * @param ticket2 another ticket to compare with.
     * @return int delta.
     */
    public int comparePosition(Booking ticket1, Booking ticket2) {
        // Orders by getCount() values. In the chain it breaks ties left by CodeComparator.
        return comparator.compare(ticket1.getCount(), ticket2.getCount());
    }
}
