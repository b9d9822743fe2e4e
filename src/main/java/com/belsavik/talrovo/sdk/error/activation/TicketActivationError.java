/*
 * Error type for the "ticket.activation" domain with codes 100 to 105; the constructor fixes the
 * domain and passes code, message and cause on to ErrorCause.
 */
package com.belsavik.talrovo.sdk.error.activation;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class TicketActivationError extends ErrorCause {

    public static final Integer errorCode100 = 100;
    public static final Integer errorCode101 = 101;
    public static final Integer errorCode102 = 102;
    public static final Integer errorCode103 = 103;
    public static final Integer errorCode104 = 104;
    public static final Integer errorCode105 = 105;

    /**
     * An alias, not a new value: it holds the same Integer object as errorCode105, so checking for
     * either name matches code 105.
     */
    public static final Integer unexpectedError = errorCode105;

    public TicketActivationError(final Integer code,
                                 final String message,
                                 final ErrorCause errorCause) {
        super("ticket.activation",
                code,
                message,
                errorCause);
    }
}
