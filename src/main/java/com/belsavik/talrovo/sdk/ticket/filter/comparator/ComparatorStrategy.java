/*
 * Booking comparator type accepted by ComparatorChain, CompositeComparator and TicketSorter.
 */
package com.belsavik.talrovo.sdk.ticket.filter.comparator;

import com.belsavik.talrovo.sdk.model.Booking;

import java.util.Comparator;

public interface ComparatorStrategy extends Comparator<Booking> {
}
