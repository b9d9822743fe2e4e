package com.belsavik.talrovo.sdk.ticket.filter.comparator;

import com.belsavik.talrovo.sdk.model.Booking;

import java.util.Comparator;

/**
 * A ticket comparator that sorts by Code.
 */
public class CodeComparator implements ComparatorStrategy {

    private final Comparator<String> comparator;

    @Override
    public int compare(final Booking object1, final Booking object2) {
        return compareCode(object1, object2);
    }

    /**
     * Package-private. TicketComparatorsModule supplies its StringComparator.
     */
    CodeComparator(final Comparator<String> comparator) {
        this.comparator = comparator;
    }

    /**
     * Compares the given two ticket by their code.
     *
     * @param ticket1 the ticket to compare.
     * @param ticket2 another ticket to compare with.
     * @return int delta.
     */
    public int compareCode(Booking ticket1, Booking ticket2) {
        // Orders by getCode() values. This is the first tie-breaker in the available-tickets
        // chain.
        return comparator.compare(ticket1.getCode(), ticket2.getCode());
    }
}
