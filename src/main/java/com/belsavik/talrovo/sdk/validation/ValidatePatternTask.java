/*
 * Gates pattern creation behind three checks run in order: the ticket-validation entitlement,
 * loading the ticket by id, and the ticket being active or pending active. The first check that
 * fails ends execute with a JobResult that holds only an error. When all three pass, the work goes
 * to a PatternTask built by PatternTaskFactory, and its result is returned unchanged.
 * ValidatePatternTaskFactory keeps the loader, the pattern factory and the entitlement checker, so
 * callers supply only a ticket id and the reversed flag.
 */
package com.belsavik.talrovo.sdk.validation;

import com.belsavik.talrovo.sdk.error.ticket.TicketValidationError;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.ticketdata.TicketLoader;
import com.belsavik.talrovo.sdk.validation.PatternTask.PatternTaskFactory;
import com.belsavik.talrovo.sdk.model.Booking;

/**
 * A job which checks the entitlement and the ticket state, then calculates a validation colour pattern for a ticket
 * on the device.
 */
public class ValidatePatternTask implements ExecutableJob<PatternResult> {

    private final String ticketId;
    private final boolean reversed;
    private final TicketLoader ticketStore;
    private final PatternTaskFactory patternFactory;
    private final Entitlements entitlementChecker;

    /**
     * Package-private; instances are built through ValidatePatternTaskFactory.create.
     */
    ValidatePatternTask(
        final String ticketId,
        final boolean reversed,
        final TicketLoader ticketStore,
        final PatternTaskFactory patternFactory,
        final Entitlements entitlementChecker) {

        this.ticketId = ticketId;
        this.reversed = reversed;
        this.ticketStore = ticketStore;
        this.patternFactory = patternFactory;
        this.entitlementChecker = entitlementChecker;
    }

    @Override
    public JobResult<PatternResult> execute() {
        // The entitlement is checked before any ticket is loaded, so a caller without it never
        // triggers a load.
        if (!entitlementChecker.isTicketValidation()) {
            return new JobResult<PatternResult>(
                null,
                new TicketValidationError(
                    TicketValidationError.CODE_MISSING_ENTITLEMENT,
                    "This API requires the ticket-validation entitlement"));
        }

        final JobResult<Booking> bookingResult = ticketStore.loadTicket(ticketId);
        // A load failure is passed through as it is, keeping the loader's own error.
        if (bookingResult.hasFailure()) {
            return new JobResult<PatternResult>(null, bookingResult.getFailure());
        }

        final Booking ticket = bookingResult.getResult();
        // Code 101 signals a ticket outside the active and pending-active states.
        if (!ticket.getDetails().isActiveOrPendingActive()) {
            return new JobResult<PatternResult>(
                null, new TicketValidationError(Integer.valueOf(101), "Ticket is not in an active or pending active state"));
        }

        // Builds a PatternTask for the loaded ticket and runs it straight away on the calling
        // thread, so this job's result is the pattern job's result.
        return patternFactory.create(ticket, reversed).execute();
    }

    public static class ValidatePatternTaskFactory {

        private final TicketLoader ticketStore;
        private final PatternTaskFactory patternFactory;
        private final Entitlements entitlementChecker;

        public ValidatePatternTaskFactory(
            final TicketLoader ticketStore,
            final PatternTaskFactory patternFactory,
            final Entitlements entitlementChecker) {

            this.ticketStore = ticketStore;
            this.patternFactory = patternFactory;
            this.entitlementChecker = entitlementChecker;
        }

        public ValidatePatternTask create(
            final String ticketId,
            final boolean reversed) {

            return new ValidatePatternTask(ticketId, reversed, ticketStore, patternFactory, entitlementChecker);
        }
    }
}
