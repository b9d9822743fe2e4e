/*
 * Runs the usage-period evaluator for one booking. fetchRights returns a JobResult holding either
 * a UsagePeriodStatus, a TicketUsagePeriodError, or neither. Neither is returned when the notes
 * are empty, and TicketStatusCalculator reads that as a ticket without a usage period. The
 * evaluator receives a reference time, the notes, the configured time zone and the policy's
 * valid-from and valid-to timestamps.
 */
package com.belsavik.talrovo.sdk.ticket.validity;

import com.belsavik.talrovo.sdk.error.ticket.usageperiod.TicketUsagePeriodError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.helper.StringUtils;
import com.belsavik.talrovo.sdk.helper.TimeProvider;
import com.belsavik.talrovo.usageperiod.UsagePeriodEvaluator;
import com.belsavik.talrovo.usageperiod.UsagePeriodException;
import com.belsavik.talrovo.usageperiod.UsagePeriodStatus;

import java.util.TimeZone;

/**
 * Evaluates the usage period of a ticket; the result is empty when the ticket has no notes.
 */
public class TicketRightsQuery {

    private final UsagePeriodEvaluator ticketService;
    private final TimeProvider clock;
    private final String timeZoneId;

    public TicketRightsQuery(
            UsagePeriodEvaluator ticketService,
            TimeProvider clock,
            String timeZoneId) {
        this.ticketService = ticketService;
        this.clock = clock;
        this.timeZoneId = timeZoneId;
    }

    public JobResult<UsagePeriodStatus> fetchRights(Booking ticket) {

        String notes = ticket.getNotes();

        // With empty notes, the restrictions and policy are never read.
        if (StringUtils.isEmpty(notes)) {
            return new JobResult<>(null, null);
        }

        try {
            // Falls back to the current time when the ticket carries no time of its own
            Long currentTime = ticket.getRestrictions().getFirstActivationTimestamp();
            if (currentTime == null) {
                currentTime = clock.currentMillis();
            }

            UsagePeriodStatus checkResult = ticketService.evaluate(
                    currentTime,
                    notes,
                    TimeZone.getTimeZone(timeZoneId),
                    ticket.getPolicy().getValidFromTimestamp(),
                    ticket.getPolicy().getValidToTimestamp());

            return new JobResult<>(checkResult, null);

        } catch (UsagePeriodException exception) {
            // Only UsagePeriodException is converted, into errorCode100 carrying the exception
            // message; any other exception propagates to the caller.
            TicketUsagePeriodError error = new TicketUsagePeriodError(TicketUsagePeriodError.errorCode100, exception.getMessage());
            return new JobResult<>(null, error);
        }
    }
}
