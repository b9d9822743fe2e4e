package com.belsavik.talrovo.sdk.model.access;

import com.belsavik.talrovo.sdk.j.p.ticketaccess.TicketStateResolver;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.TicketState;

/**
 * A shown ticket's access state, worked out again from its validity and activations each time it
 * is asked for, so a screen kept open follows the ticket as time passes.
 */
public class TicketAccessStateHolder {

    private final Booking booking;
    private final TicketStateResolver resolver;

    public TicketAccessStateHolder(final Booking booking, final TicketStateResolver resolver) {
        this.booking = booking;
        this.resolver = resolver;
    }

    public TicketState getState() {
        return resolver.resolveState(booking);
    }
}
