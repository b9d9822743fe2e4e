package com.belsavik.talrovo.sdk.internal.model.ticket;

import com.belsavik.talrovo.sdk.ticket.model.Price;

/**
 * A ticket of a refund preview group, and whether it can be refunded.
 */
public class Ticket {

    private final String id;
    private final String ticketState;
    private final boolean refundable;
    private final String description;
    private final Price price;

    public Ticket(String id, String ticketState, Boolean refundable, String description, Price price) {
        this.id = id;
        this.ticketState = ticketState;
        this.refundable = Boolean.TRUE.equals(refundable);
        this.description = description;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public String getTicketState() {
        return ticketState;
    }

    public boolean isRefundable() {
        return refundable;
    }

    public String getDescription() {
        return description;
    }

    public Price getPrice() {
        return price;
    }
}
