/*
 * Builds TicketView objects that hold the ticket together with the shared TicketStatusCalculator;
 * no status is computed when a view is created.
 */
package com.belsavik.talrovo.sdk.ticket.validity;

import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.view.TicketView;

/**
 * Used to create TicketView objects
 */
public class TicketViewFactory {

    private final TicketStatusCalculator statusCalculator;

    public TicketViewFactory(TicketStatusCalculator statusCalculator) {
        this.statusCalculator = statusCalculator;
    }

    public TicketView createView(Booking ticket) {
        return new TicketView(statusCalculator, ticket);
    }
}
