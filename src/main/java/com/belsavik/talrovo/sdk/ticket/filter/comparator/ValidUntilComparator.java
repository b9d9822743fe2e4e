package com.belsavik.talrovo.sdk.ticket.filter.comparator;

import com.belsavik.talrovo.sdk.model.Booking;

import java.util.Comparator;

/**
 * A ticket comparator that sorts by Valid Until.
 */
public class ValidUntilComparator implements ComparatorStrategy {

    private Comparator<Long> comparator;

    @Override
    public int compare(final Booking object1, final Booking object2) {
        return compareValidUntil(object1, object2);
    }

    /**
     * Package-private. TicketComparatorsModule supplies its LongComparator.
     */
    ValidUntilComparator(final Comparator<Long> comparator) {
        this.comparator = comparator;
    }

    /**
     * Compares the given two ticket by their ValidUntil date.
     *
     * @param ticket1 the ticket to compare.
     * @param ticket2 another ticket to compare with.
     * @return int delta.
     */
    public int compareValidUntil(Booking ticket1, Booking ticket2) {
        // Orders by getEndTime() values.
        return comparator.compare(ticket1.getEndTime(), ticket2.getEndTime());
    }
}
