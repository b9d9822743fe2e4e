package com.belsavik.talrovo.sdk.model;

/**
 * The state of a ticket (Booking.getDetails()).
 */
public enum TicketState {
    BEFORE_VP,
    LIVE,
    LIVE_UNUSABLE,
    PENDING_ACTIVE,
    ACTIVE,
    USED,
    EXPIRED,
    CANCELLED,
    REFUNDED,
    UNKNOWN
}
