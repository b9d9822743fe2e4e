package com.belsavik.talrovo.sdk.ticket.filter.comparator;

import com.belsavik.talrovo.sdk.model.Booking;

import java.util.Comparator;

/**
 * A ticket comparator that sorts by ValidFrom property.
 */
public class ValidFromComparator implements ComparatorStrategy {

    private Comparator<Long> comparator;

    @Override
    public int compare(final Booking object1, final Booking object2) {
        return compareValidFrom(object1, object2);
    }

    public ValidFromComparator(final Comparator<Long> comparator) {
        this.comparator = comparator;
    }

    /**
     * Compares the given two tickets by their ValidFrom property.
     *
     * @param ticket1 the ticket to compare.
     * @param ticket2 another ticket to compare with.
     * @return int delta.
     */
    public int compareValidFrom(Booking ticket1, Booking ticket2) {
        // Orders by getPolicy().getValidFromTimestamp(). The module supplies ValidFromTimeComparator here
        // rather than LongComparator.
        return comparator.compare(ticket1.getPolicy().getValidFromTimestamp(), ticket2.getPolicy().getValidFromTimestamp());
    }
}
