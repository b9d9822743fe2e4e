package com.belsavik.talrovo.sdk.ticket.filter.comparator;

import com.belsavik.talrovo.sdk.model.Booking;

import java.util.Comparator;

/**
 * A ticket comparator that sorts by Title.
 */
public class TitleComparator implements ComparatorStrategy {

    private Comparator<String> comparator;

    @Override
    public int compare(final Booking object1, final Booking object2) {
        return compareTitle(object1, object2);
    }

    /**
     * Package-private. TicketComparatorsModule supplies its StringComparator.
     */
    TitleComparator(final Comparator<String> comparator) {
        this.comparator = comparator;
    }

    /**
     * Compares the given two ticket by their title.
     *
     * @param ticket1 the ticket to compare.
     * @param ticket2 another ticket to compare with.
     * @return int delta.
     */
    public int compareTitle(Booking ticket1, Booking ticket2) {
        // Orders by getTitle() values using the injected string comparator.
        return comparator.compare(ticket1.getTitle(), ticket2.getTitle());
    }
}
