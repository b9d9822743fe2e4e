package com.belsavik.talrovo.sdk.error.ticket;

import com.belsavik.talrovo.sdk.error.ErrorCause;

/**
 * Errors in the "ticket.refund" domain. The only constructor takes a cause argument.
 */
public class TicketRefundError extends ErrorCause {

    public static final Integer errorCode100 = 100;
    public static final Integer errorCode101 = 101;
    public static final Integer errorCode102 = 102;

    public TicketRefundError(final Integer code,
                             final String message,
                             final ErrorCause cause) {
        super("ticket.refund",
                code,
                message,
                cause);
    }
}
