/*
 * Builds a TicketAccessStateHolder for any booking, handing every holder the same
 * TicketStateResolver supplied at construction.
 */
package com.belsavik.talrovo.sdk.j.p.ticketaccess;

import com.belsavik.talrovo.sdk.model.access.TicketAccessStateHolder;
import com.belsavik.talrovo.sdk.model.Booking;

public class TicketAccessFactory {
    private final TicketStateResolver resolver;

    public TicketAccessFactory(final TicketStateResolver resolver) {
        this.resolver = resolver;
    }

    public TicketAccessStateHolder createStateHolder(final Booking booking) {
        return new TicketAccessStateHolder(booking, resolver);
    }
}
