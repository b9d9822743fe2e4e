package com.belsavik.talrovo.sdk.ticket.filter.comparator;

import com.belsavik.talrovo.sdk.model.Booking;

import java.util.Comparator;
import java.util.List;

public class CompositeComparator implements ComparatorStrategy {

    private List<ComparatorStrategy> comparators;

    @Override
    public int compare(final Booking object1, final Booking object2) {
        return compareAll(object1, object2);
    }

    CompositeComparator(final List<ComparatorStrategy> comparators) {
        this.comparators = comparators;
    }

    /**
     * Compares the given two ticket by the comparators given during the creation of CompositeComparator.
     *
     * @param ticket1 the ticket to compare.
     * @param ticket2 another ticket to compare with.
     * @return int delta.
     */
    public int compareAll(Booking ticket1, Booking ticket2) {
        // The first non-zero result decides, and later comparators only break ties. Example: codes
        // equal, positions 2 and 5, gives the position result. An empty list returns 0.
        int delta = 0;
        for (Comparator<Booking> comparator : comparators) {
            delta = comparator.compare(ticket1, ticket2);
            if (delta != 0) {
                break;
            }
        }
        return delta;
    }
}
