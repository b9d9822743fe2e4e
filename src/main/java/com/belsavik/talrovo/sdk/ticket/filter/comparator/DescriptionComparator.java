package com.belsavik.talrovo.sdk.ticket.filter.comparator;

import com.belsavik.talrovo.sdk.model.Booking;

import java.util.Comparator;

/**
 * A ticket comparator that sorts by Description.
 */
public class DescriptionComparator implements ComparatorStrategy {

    private Comparator<String> comparator;

    @Override
    public int compare(final Booking object1, final Booking object2) {
        return compareDescription(object1, object2);
    }

    /**
     * TicketComparatorsModule supplies a StringComparator.
     */
    public DescriptionComparator(final Comparator<String> comparator) {
        this.comparator = comparator;
    }

    /**
     * Compares the given two ticket by their description.
     *
     * @param ticket1 the ticket to compare.
     * @param ticket2 another ticket to compare with.
     * @return int delta.
     */
    public int compareDescription(Booking ticket1, Booking ticket2) {
        // Orders by getIdentifier() values. This is the last tie-breaker in the available-tickets
        // chain.
        return comparator.compare(ticket1.getIdentifier(), ticket2.getIdentifier());
    }
}
