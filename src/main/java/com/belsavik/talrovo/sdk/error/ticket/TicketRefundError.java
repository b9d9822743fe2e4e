/*
 * Error type for the "ticket.refund" domain, with named aliases for codes 100 to 102; the
 * constructor passes domain, code, message and cause to ErrorCause.
 */
package com.belsavik.talrovo.sdk.error.ticket;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class TicketRefundError extends ErrorCause {

    public static final Integer errorCode100 = 100;
    public static final Integer errorCode101 = 101;
    public static final Integer errorCode102 = 102;

    public static final Integer errorCodeNoTicketFound = errorCode100;
    public static final Integer errorCodeUnsupported = errorCode101;
    public static final Integer errorCodeInvalidRefundAmount = errorCode102;
    /**
     * Unlike the other aliases, this one takes its value from UNEXPECTED_ERROR, which is inherited
     * from ErrorCause rather than declared here.
     */
    public static final Integer errorCodeUnexpected = UNEXPECTED_ERROR;

    public TicketRefundError(final Integer code,
                             final String message,
                             final ErrorCause cause) {
        super("ticket.refund",
                code,
                message,
                cause);
    }
}
