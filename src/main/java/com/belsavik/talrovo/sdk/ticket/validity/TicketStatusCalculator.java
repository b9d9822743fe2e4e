/*
 * Turns a booking's usage-period status into a TicketDisplayConfig. getStatus asks
 * TicketRightsQuery for the status and passes any failure on unchanged. It then derives validity,
 * remaining time, activation eligibility and active state against the current time. The clock is
 * read here separately from the reference time given to the evaluator, which may instead be the
 * first activation timestamp.
 */
package com.belsavik.talrovo.sdk.ticket.validity;

import com.belsavik.talrovo.sdk.ticket.model.TicketDisplayConfig;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.helper.TimeProvider;
import com.belsavik.talrovo.usageperiod.UsagePeriodStatus;

import java.util.Date;

/**
 * Calculates UI status values based on the ticket rights
 */
public class TicketStatusCalculator {

    private final TicketRightsQuery rightsQuery;
    private final TimeProvider clock;

    public TicketStatusCalculator(
            TicketRightsQuery rightsQuery,
            TimeProvider clock) {
        this.rightsQuery = rightsQuery;
        this.clock = clock;
    }

    /**
     * A rights failure is passed through unchanged. Tickets without usage period get a fixed
     * config with a zero duration and an expiry at epoch 0.
     */
    public JobResult<TicketDisplayConfig> getStatus(Booking ticket) {
        JobResult<UsagePeriodStatus> rightsResult = rightsQuery.fetchRights(ticket);

        if (rightsResult.hasFailure()) {
            return new JobResult<>(null, rightsResult.getFailure());
        }

        UsagePeriodStatus rights = rightsResult.getResult();

        if (rights == null) {
            // The ticket has no usage period
            TicketDisplayConfig ticketDisplayConfig = new TicketDisplayConfig(
                    false,
                    false,
                    0L,
                    new Date(0),
                    false,
                    false);
            return new JobResult<>(ticketDisplayConfig, null);
        }

        // For example, with now 1000, expiry 5000, 1 of 3 activations used and currently
        // activated: valid is true, remaining time is 4000, canActivate is false because the
        // ticket is already activated, and isActivated is true.
        long currentTimeMillis = clock.currentMillis();
        long expiryTime = rights.getExpiryTime();
        long numActivations = rights.getActivationCount() ;
        long maxActivations = rights.getMaxActivations() ;
        boolean currentlyActivated = rights.isActivated() ;

        // Validity needs at least one activation, so a ticket never activated is not valid even
        // before expiry. Past expiry the remaining time turns negative; now 6000 and expiry 5000
        // give -1000.
        boolean isValid = numActivations > 0 && currentTimeMillis < expiryTime;
        // Ignores expiry: an expired ticket with spare activations that is not currently activated
        // still reports canActivate true.
        boolean canActivate = numActivations < maxActivations && !currentlyActivated;
        boolean isActivated = currentlyActivated && currentTimeMillis < expiryTime;

        TicketDisplayConfig ticketDisplayConfig = new TicketDisplayConfig(
                true,
                isValid,
                expiryTime - currentTimeMillis,
                new Date(expiryTime),
                canActivate,
                isActivated);

        return new JobResult<>(ticketDisplayConfig, null);
    }
}
