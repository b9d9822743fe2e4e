package com.belsavik.talrovo.sdk.j.p.ticketaccess;

import com.belsavik.talrovo.sdk.ticket.model.TicketStatus;
import com.belsavik.talrovo.sdk.model.PaymentDetails;
import com.belsavik.talrovo.sdk.helper.TimeProvider;

import java.util.Objects;

public class ValidityWindowChecker {

    private TimeProvider clock;

    public ValidityWindowChecker(TimeProvider clock) {
        this.clock = clock;
    }

    /**
     * Missing validity dates give false instead of throwing.
     */
    public boolean isWithinWindow(TicketStatus type, long liveWindow) {
        // Double-check all required fields are present to avoid any null-pointer exceptions
        if (type.getValidUntil() == null || type.getValidFrom() == null) {
            return false;
        }

        Long windowEnd = type.getValidUntil().getTime();
        boolean isExactMatch = type.isActive();
        Long validFrom = type.getValidFrom().getTime();

        return this.checkWindow(liveWindow, windowEnd, isExactMatch, validFrom);
    }

    /**
     * In this overload, the window start is used as the window end and the activation time as the
     * start.
     */
    public boolean isWithinWindow(PaymentDetails type, long liveWindow) {
        // Double-check all required fields are present to avoid any null-pointer exceptions
        if (type.getActivationStartTimestamp() == null || type.getFirstActivationTimestamp() == null) {
            return false;
        }

        Long windowEnd = type.getActivationStartTimestamp();
        boolean isExactMatch = type.isImplicitActivation();
        Long validFrom = type.getFirstActivationTimestamp();

        return this.checkWindow(liveWindow, windowEnd, isExactMatch, validFrom);
    }

    /**
     * Checks whether no more than {@code liveWindow} milliseconds have passed since
     * {@code windowEnd} and, in the case of an exact match, whether both times are equal.
     * A live window of zero never matches.
     */
    private boolean checkWindow(long liveWindow, Long windowEnd, boolean isExactMatch,
        Long validFrom) {
        if (liveWindow == 0) {
            return false;
        }

        long currentTime = clock.currentMillis();

        if (isExactMatch) {
            // With an exact match, both times must be equal, or the window check fails regardless
            // of the clock.
            if (!Objects.equals(validFrom, windowEnd)) {
                return false;
            }
        }

        // The bound is inclusive. With windowEnd 10,000 and liveWindow 5,000, this passes up to
        // 15,000. Any time before windowEnd also passes.
        return currentTime - windowEnd <= liveWindow;
    }
}
