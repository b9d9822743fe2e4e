package com.belsavik.talrovo.sdk.error.ticket;

import com.belsavik.talrovo.sdk.error.ErrorCause;

/**
 * Errors in the "ticket.display" domain: a ticket's display configuration could not be made from
 * its template and the app's display options.
 */
public class DisplayConfigurationError extends ErrorCause {

    public DisplayConfigurationError(final Integer code, final String message, final ErrorCause cause) {
        super("ticket.display",
                code,
                message,
                cause);
    }
}
