package com.belsavik.talrovo.sdk.error.ticket;

import com.belsavik.talrovo.sdk.error.ErrorCause;

/**
 * Errors in the "ticket.universal" domain: 100 the universal-ticket entitlement is missing, 101 the
 * ticket's state is unknown, 102 the ticket could not be made ready to show (with the cause).
 */
public class TicketUniversalError extends ErrorCause {

    public static final Integer errorCodeUnexpected = 102;

    public TicketUniversalError(final Integer code, final String message) {
        super("ticket.universal",
                code,
                message);
    }

    public TicketUniversalError(final Integer code, final String message, final ErrorCause cause) {
        super("ticket.universal",
                code,
                message,
                cause);
    }

}
