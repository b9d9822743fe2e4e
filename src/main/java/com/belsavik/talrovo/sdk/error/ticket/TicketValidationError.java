/*
 * Error type for the "ticket.validation" domain, whose named codes are 100 for an unexpected error
 * and 102 for a missing entitlement; no 101 is declared.
 */
package com.belsavik.talrovo.sdk.error.ticket;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class TicketValidationError extends ErrorCause {

    public static final Integer errorCode100 = 100;
    public static final Integer errorCode102 = 102;

    public static final Integer CODE_UNEXPECTED_ERROR = errorCode100;
    public static final Integer CODE_MISSING_ENTITLEMENT = errorCode102;


    /**
     * The two-argument form uses ErrorCause's message-only constructor, so no cause is attached.
     */
    public TicketValidationError(final Integer code, final String message) {
        super("ticket.validation",
                code,
                message);
    }

    public TicketValidationError(final Integer code, final String message, final ErrorCause cause) {
        super("ticket.validation",
                code,
                message,
                cause);
    }

}
