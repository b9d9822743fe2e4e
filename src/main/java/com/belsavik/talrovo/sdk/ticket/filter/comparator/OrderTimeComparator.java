package com.belsavik.talrovo.sdk.ticket.filter.comparator;

import com.belsavik.talrovo.sdk.model.Booking;

import java.util.Comparator;

/**
 * A ticket comparator that sorts by Order Time.
 */
public class OrderTimeComparator implements ComparatorStrategy {

    private final Comparator<Long> comparator;

    @Override
    public int compare(final Booking object1, final Booking object2) {
        return compareOrderTime(object1, object2);
    }

    public OrderTimeComparator(final Comparator<Long> comparator) {
        this.comparator = comparator;
    }

    /**
     * Compares the given two ticket by their Order Time.
     *
     * @param ticket1 the ticket to compare.
     * @param ticket2 another ticket to compare with.
     * @return int delta.
     */
    public int compareOrderTime(Booking ticket1, Booking ticket2) {
        // Reads the time through getRestrictions(). A null restrictions object throws
        // NullPointerException.
        return comparator.compare(
            ticket1.getRestrictions().getActivationStartTimestamp(),
            ticket2.getRestrictions().getActivationStartTimestamp());
    }
}
