package com.belsavik.talrovo.sdk.events;

import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;

/**
 * Published after a logout; the details are empty.
 */
public class ProfileResponseEvent {

    private final OptionalDetails details;

    public ProfileResponseEvent(OptionalDetails details) {
        this.details = details;
    }

    public OptionalDetails getDetails() {
        return details;
    }
}
