/*
 * Error type for the "ticket.activation.access" domain. The single constructor fixes that domain
 * and hands the caller's code, message and optional cause chain to ErrorCause, and codes 100 to
 * 102 are offered as constants.
 */
package com.belsavik.talrovo.sdk.error.activation;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class TicketActivationAccessError extends ErrorCause {

    public static final Integer errorCode100 = 100;
    public static final Integer errorCode101 = 101;
    public static final Integer errorCode102 = 102;

    public TicketActivationAccessError(final Integer code,
                                       final String message,
                                       final ErrorCause cause) {
        super("ticket.activation.access",
                code,
                message,
                cause);
    }
}
