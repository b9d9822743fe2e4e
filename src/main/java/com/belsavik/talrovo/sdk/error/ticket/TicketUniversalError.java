package com.belsavik.talrovo.sdk.error.ticket;

import com.belsavik.talrovo.sdk.error.ErrorCause;

/**
 * Errors in the "ticket.universal" domain. No codes are defined here, so the caller supplies one.
 */
public class TicketUniversalError extends ErrorCause {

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
