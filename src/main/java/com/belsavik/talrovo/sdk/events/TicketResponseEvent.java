package com.belsavik.talrovo.sdk.events;

import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;

/**
 * Published after a login, with the account's details.
 */
public class TicketResponseEvent {

    private final OptionalDetails details;

    public TicketResponseEvent(OptionalDetails details) {
        this.details = details;
    }

    public OptionalDetails getDetails() {
        return details;
    }
}
