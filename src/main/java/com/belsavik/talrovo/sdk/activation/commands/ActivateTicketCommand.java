/*
 * Activates one ticket by id. execute loads the booking through TicketLoader, then activate runs a
 * chain of guards: state, presence of restrictions, activation limit and usage period. The first
 * failing guard returns a TicketActivationError and stops the run. Once every guard passes,
 * incrementActivationCount writes a new VersionKey through a job from
 * ActivationRecordUpdater.Factory, and the SyncRequestHandler is handed to the Scheduler only
 * after that write succeeds. Every outcome is a JobResult with no value, and success is marked by
 * an absent failure. The nested Factory holds the shared collaborators, so each command only adds
 * a ticket id.
 */
package com.belsavik.talrovo.sdk.activation.commands;

import com.belsavik.talrovo.sdk.keys.VersionKey;
import com.belsavik.talrovo.sdk.ticket.model.TicketDisplayConfig;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ExecutionError;
import com.belsavik.talrovo.sdk.error.activation.TicketActivationError;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.activation.update.ActivationRecordUpdater;
import com.belsavik.talrovo.sdk.ticketdata.TicketLoader;
import com.belsavik.talrovo.sdk.j.p.ticketsync.SyncRequestHandler;
import com.belsavik.talrovo.sdk.ticket.validity.TicketStatusCalculator;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.PaymentDetails;
import com.belsavik.talrovo.sdk.model.TicketState;
import com.belsavik.talrovo.sdk.threading.Scheduler;
import com.belsavik.talrovo.sdk.helper.TimeProvider;

/**
 * Checks for the following criteria:
 * Ticket is LIVE
 * Activation limit has not been reached
 * Ticket is in its usage period (if it has one)
 *
 * If these criteria are met then the activation count is incremented and a sync is scheduled.
 */
public class ActivateTicketCommand implements Job<Void> {

    private final TicketLoader ticketRepository;
    private final ActivationRecordUpdater.Factory ticketUpdater;
    private final TimeProvider clock;
    private final TicketStatusCalculator statusCalculator;
    private final ActivationLimitChecker limitChecker;
    /**
     * Handed to activationStore.schedule only after a successful increment; the Factory passes the
     * same instance to every command it creates.
     */
    private final SyncRequestHandler activationRecord;
    private final Scheduler activationStore;
    /**
     * Used both to load the booking and to key the activation write.
     */
    private final String ticketId;

    ActivateTicketCommand(
            TicketLoader ticketRepository,
            ActivationRecordUpdater.Factory ticketUpdater,
            TimeProvider clock,
            TicketStatusCalculator statusCalculator,
            ActivationLimitChecker limitChecker,
            SyncRequestHandler activationRecord,
            Scheduler activationStore,
            String ticketId) {
        this.ticketRepository = ticketRepository;
        this.ticketUpdater = ticketUpdater;
        this.clock = clock;
        this.statusCalculator = statusCalculator;
        this.limitChecker = limitChecker;
        this.activationRecord = activationRecord;
        this.activationStore = activationStore;
        this.ticketId = ticketId;
    }

    @Override
    public JobResult<Void> execute() {
        JobResult<Booking> result = ticketRepository.loadTicket(ticketId);

        // Ticket could not be loaded
        if (result.hasFailure()) {
            // The loader's failure is kept as the cause of errorCode100, so the reason the ticket
            // could not be loaded stays visible to the caller.
            return fail(TicketActivationError.errorCode100, "Invalid ticket", result.getFailure());
        }

        Booking ticket = result.getResult();
        return activate(ticket);
    }

    private JobResult<Void> activate(Booking ticket) {

        // Ticket is not live
        if (!TicketState.LIVE.equals(ticket.getDetails())) {
            // Also reached when getDetails returns null, because equals is called on the LIVE
            // constant rather than on the returned value.
            return fail(TicketActivationError.errorCode101, "Invalid state", null);
        }

        // This object carries both the activation count and its maximum. The limit check,
        // fetchRights inside getStatus and incrementActivationCount all read it, so the null check
        // below must stay ahead of them.
        PaymentDetails details = ticket.getRestrictions();

        if (details == null) {
            return failUnexpected(new ExecutionError(getClass(), "ActivationDetails object missing from ticket " + ticketId));
        }

        // Ticket has been activated too many times
        if (!limitChecker.isBelowLimit(details)) {
            // isBelowLimit treats a null maximum as unlimited; with a maximum of 3 and 3
            // activations used, 3 < 3 is false and this code is returned.
            return fail(TicketActivationError.errorCode102, "Activation limit exceeded", null);
        }

        // The status is derived only after the limit check, so an over-limit ticket is rejected
        // without evaluating its usage period. A failure here can only come from TicketRightsQuery
        // and is reported as unexpectedError.
        JobResult<TicketDisplayConfig> statusResult = statusCalculator.getStatus(ticket);

        // Something went wrong
        if (statusResult.hasFailure()) {
            return failUnexpected(statusResult.getFailure());
        }

        TicketDisplayConfig displayConfig = statusResult.getResult();

        // Activation is only allowed in the ticket's usage period (or if there is no usage period)
        if (displayConfig.hasUsagePeriod() && !displayConfig.isInUsagePeriod()) {
            // Rejected before any write, so the stored activation count stays unchanged.
            return fail(TicketActivationError.errorCode103, "The ticket is not in its usage period", null);
        }

        // Increment the activation count
        JobResult<Void> incrementResult = incrementActivationCount(ticket);

        // Something went wrong
        if (incrementResult.hasFailure()) {
            // Returning here skips the scheduling step, so no sync is queued for an activation
            // that was not stored.
            return failUnexpected(incrementResult.getFailure());
        }

        // Schedule the sync request handler
        activationStore.schedule(activationRecord);

        // Success
        return new JobResult<>(null, null);
    }

    /**
     * Builds the key for the next activation from the stored count plus one, stamped with the
     * current time; for example, a ticket with 2 activations gets a key carrying 3. The updater
     * job's failure is passed on as is, and activate wraps it as unexpectedError.
     */
    private JobResult<Void> incrementActivationCount(Booking ticket) {
        int count = ticket.getRestrictions().getActivations();
        VersionKey key = new VersionKey(ticketId, clock.currentMillis(), count +1);
        // A new updater job is created per call and run at once; only its failure is inspected, so
        // the raw JobResult type is enough.
        JobResult incrementResult = ticketUpdater.create(ticketId, key).execute();

        if (incrementResult.hasFailure()) {
            return new JobResult<>(null, incrementResult.getFailure());
        } else {
            return new JobResult<>(null, null);
        }
    }

    /**
     * Groups every failure that is not a ticket-rule violation under unexpectedError, keeping the
     * original cause attached.
     */
    private JobResult<Void> failUnexpected(ErrorCause failure) {
        return fail(TicketActivationError.unexpectedError, "Unexpected error", failure);
    }

    /**
     * Builds a failed JobResult with no value. errorCode is one of the TicketActivationError
     * constants, s is the message, and failure is an optional cause that is null for rule
     * violations.
     */
    private JobResult<Void> fail(Integer errorCode, String s, ErrorCause failure) {
        TicketActivationError error = new TicketActivationError(errorCode, s, failure);
        return new JobResult<>(null, error);
    }

    /**
     * Creates ActivateTicketCommand objects
     */
    public static class Factory {

        private final TimeProvider clock;
        private final TicketLoader ticketRepository;
        private final ActivationRecordUpdater.Factory ticketUpdater;
        private final TicketStatusCalculator statusCalculator;
        private final ActivationLimitChecker limitChecker;
        private final SyncRequestHandler activationRecord;
        private final Scheduler activationStore;

        public Factory(
                TicketLoader ticketRepository,
                ActivationRecordUpdater.Factory ticketUpdater,
                TimeProvider clock,
                TicketStatusCalculator statusCalculator,
                ActivationLimitChecker limitChecker,
                SyncRequestHandler activationRecord,
                Scheduler activationStore) {
            this.clock = clock;
            this.ticketRepository = ticketRepository;
            this.ticketUpdater = ticketUpdater;
            this.statusCalculator = statusCalculator;
            this.limitChecker = limitChecker;
            this.activationRecord = activationRecord;
            this.activationStore = activationStore;
        }

        /**
         * Each call yields a new command bound to ticketId that shares the Factory's
         * collaborators, so commands carry no state beyond the id.
         */
        public ActivateTicketCommand create(String ticketId) {
            return new ActivateTicketCommand(
                    ticketRepository,
                    ticketUpdater,
                    clock,
                    statusCalculator,
                    limitChecker,
                    activationRecord,
                    activationStore,
                    ticketId);
        }
    }
}
