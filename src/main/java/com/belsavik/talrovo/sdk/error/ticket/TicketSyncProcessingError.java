/*
 * Error type for the "ticket.sync.processing" domain with codes 100 and 101; the constructor
 * passes domain, code, message and cause straight to ErrorCause.
 */
package com.belsavik.talrovo.sdk.error.ticket;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class TicketSyncProcessingError extends ErrorCause {

    public static final Integer errorCode100 = 100;
    public static final Integer errorCode101 = 101;

    public TicketSyncProcessingError(final Integer code,
                                     final String message,
                                     final ErrorCause cause) {
        super("ticket.sync.processing",
                code,
                message,
                cause);

    }
}
