package com.belsavik.talrovo.sdk.model;

/**
 * The state of a ticket (Booking.getDetails()). The backend sends and receives it by constant name.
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
    UNKNOWN;

    /**
     * A final state is never recalculated: the ticket can no longer be used.
     */
    public boolean isFinal() {
        return this == USED || this == EXPIRED || this == CANCELLED || this == REFUNDED;
    }

    public boolean isActiveOrPendingActive() {
        return this == ACTIVE || this == PENDING_ACTIVE;
    }

    /**
     * A live ticket can be activated.
     */
    public boolean canActivate() {
        return this == LIVE;
    }

    /**
     * An active ticket (or one whose activation is pending) is shown for validation.
     */
    public boolean canValidate() {
        return isActiveOrPendingActive();
    }

    /**
     * A live ticket that can't be used now: its activation is blocked.
     */
    public boolean isActivationBlocked() {
        return this == LIVE_UNUSABLE;
    }

    /**
     * The state named, or UNKNOWN for a null or unknown name.
     */
    public static TicketState parse(final String name) {
        for (final TicketState state : values()) {
            if (state.name().equals(name)) {
                return state;
            }
        }
        return UNKNOWN;
    }
}
