package com.belsavik.talrovo.sdk.model.view;

import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.ticket.model.TicketDisplayConfig;
import com.belsavik.talrovo.sdk.ticket.validity.TicketStatusCalculator;

/**
 * A shown ticket's usage period (effective duration and expiry), worked out again each time it
 * is asked for.
 */
public class TicketView {

    private final TicketStatusCalculator statusCalculator;
    private final Booking ticket;

    public TicketView(final TicketStatusCalculator statusCalculator, final Booking ticket) {
        this.statusCalculator = statusCalculator;
        this.ticket = ticket;
    }

    public JobResult<TicketDisplayConfig> getUsagePeriod() {
        return statusCalculator.getStatus(ticket);
    }
}
