/*
 * Error type for the "ticket.sync" domain; it declares no codes of its own, so the caller supplies
 * code, message and cause.
 */
package com.belsavik.talrovo.sdk.error.ticket;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class TicketSyncError extends ErrorCause {

    public TicketSyncError(final Integer code,
                           final String message,
                           final ErrorCause cause) {
        super("ticket.sync",
                code,
                message,
                cause);
    }
}
