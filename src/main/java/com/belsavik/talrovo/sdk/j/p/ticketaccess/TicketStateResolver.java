/*
 * Derives a booking's current ticket state from its stored state, the clock, its usage counts and
 * a status lookup. resolveState runs a fixed sequence of checks and returns at the first that
 * matches. The private helpers each read the booking's restrictions or policy to answer one
 * question. The clock and the status calculator are the only injected state.
 */
package com.belsavik.talrovo.sdk.j.p.ticketaccess;

import com.belsavik.talrovo.sdk.helper.TimeProvider;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.ticket.validity.TicketStatusCalculator;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.TicketState;
import com.belsavik.talrovo.sdk.ticket.model.TicketDisplayConfig;

/**
 * Calculates the state a {@link Booking} ticket should be in right now.
 * Uses the initial ticket state, the current time and the ticket status to produce the
 * correct state.
 */
public class TicketStateResolver {
    private final TimeProvider clock;
    private final TicketStatusCalculator rules;

    public TicketStateResolver(final TimeProvider clock, final TicketStatusCalculator rules) {
        this.clock = clock;
        this.rules = rules;
    }

    public TicketState resolveState(final Booking booking) {
        final TicketState state = booking.getDetails();
        // Final and UNKNOWN states are returned as stored, without consulting the clock.
        if (state.isFinal() || state == TicketState.UNKNOWN) {
            return state;
        }

        // These can be calculated from the state and time alone.
        final long now = clock.currentMillis();
        // Example: validFrom 1,000,000 with an activation start set gives an activation start of
        // 880,000, so at now 900,000 this branch is skipped.
        if (now < getActivationStart(booking)) {
            if (isUsageExhausted(booking)) {
                return TicketState.USED;
            }
            return TicketState.BEFORE_VP;
        }
        // At exactly validUntil the ticket already counts as past its validity.
        if (now >= booking.getPolicy().getValidUntil()) {
            if (hasBeenUsed(booking)) {
                return TicketState.USED;
            }
            return TicketState.EXPIRED;
        }
        // Only strictly more activations than the limit beat an open activation window; a ticket
        // at exactly its limit can still be ACTIVE below, and becomes USED only if the window is
        // not open.
        if (isOverUsed(booking)) {
            return TicketState.USED;
        }

        // Now we consult the ticket information to return the derived state.
        if (isActive(now, booking)) {
            return TicketState.ACTIVE;
        }
        if (isUsageExhausted(booking)) {
            return TicketState.USED;
        }
        // The status lookup is reached only for tickets inside validity, outside the activation
        // window and with uses left; a failed lookup yields UNKNOWN instead of a guess.
        final JobResult<TicketDisplayConfig> statusResult = rules.getStatus(booking);
        if (statusResult.hasFailure()) {
            return TicketState.UNKNOWN;
        }
        final TicketDisplayConfig config = statusResult.getResult();
        if (!config.hasUsagePeriod() || config.isAvailable()) {
            return TicketState.LIVE;
        }
        // It is live but not available, so check whether it has been used previously.
        if (hasBeenUsed(booking)) {
            return TicketState.USED;
        }
        return TicketState.LIVE_UNUSABLE;
    }

    /**
     * The window runs from two minutes before the restriction's activation start up to, but
     * excluding, its activation end; with no activation start the ticket is never active.
     */
    private boolean isActive(final long now, final Booking booking) {
        final Long windowStart = getWindowStart(booking);
        final Long windowEnd = booking.getRestrictions().getActivationEndTimestamp();
        return windowStart != null && now >= windowStart && now < windowEnd;
    }

    /**
     * With no restriction start, the policy's validFrom is used as is; otherwise that same
     * validFrom is moved two minutes earlier.
     */
    private Long getActivationStart(final Booking booking) {
        final Long restrictionWindow = booking.getRestrictions().getActivationStartTimestamp();
        final Long windowStart = booking.getPolicy().getValidFromTimestamp();
        if (restrictionWindow == null) {
            return windowStart;
        }
        // Two minutes earlier.
        return windowStart - 120000L;
    }

    private Long getWindowStart(final Booking booking) {
        final Long windowStartWithOffset = booking.getRestrictions().getActivationStartTimestamp();
        if (windowStartWithOffset == null) {
            return null;
        }
        // Two minutes earlier.
        return windowStartWithOffset - 120000L;
    }

    /**
     * A null limit means unlimited uses, so this is then false; with a limit of 3, three
     * activations already count as exhausted.
     */
    private boolean isUsageExhausted(final Booking booking) {
        final Integer usesMade = booking.getRestrictions().getActivations();
        final Integer usesLimit = booking.getRestrictions().getMaxActivations();
        return usesLimit != null && usesMade >= usesLimit;
    }

    private boolean isOverUsed(final Booking booking) {
        final Integer usesMade = booking.getRestrictions().getActivations();
        final Integer usesLimit = booking.getRestrictions().getMaxActivations();
        return usesLimit != null && usesMade > usesLimit;
    }

    private boolean hasBeenUsed(final Booking booking) {
        return booking.getRestrictions().getActivations() > 0;
    }
}
