/*
 * Error type for the "ticket.usage_period" domain with the single code 100; only a code and a
 * message can be given, never a cause.
 */
package com.belsavik.talrovo.sdk.error.ticket.usageperiod;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class TicketUsagePeriodError extends ErrorCause {

    public static final Integer errorCode100 = 100;


    public TicketUsagePeriodError(final Integer code, final String message) {
        super("ticket.usage_period",
                code,
                message);
    }
}
