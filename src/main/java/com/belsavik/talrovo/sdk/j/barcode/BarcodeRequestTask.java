package com.belsavik.talrovo.sdk.j.barcode;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ticket.TicketValidationError;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeLoadTask.BarcodeLoadTaskFactory;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.ticketdata.TicketLoader;

/**
 * An {@link ExecutableJob} used to obtain a {@link BarcodeLookup} for the specified Ticket ID.
 *
 * <p>It will check that the ticket-validation entitlement is active, fetch the ticket using the
 * provided Ticket ID and will then proceed to look for the specified barcode.
 *
 * <p>If the barcode is found within the {@link Booking}, this task will also include the barcode's
 * payload, generating a new one dynamically if necessary.
 */
public class BarcodeRequestTask implements ExecutableJob<BarcodeLookup> {

    private final TicketLoader ticketService;
    private final BarcodeLoadTaskFactory factory;
    private final Entitlements entitlements;
    private final String ticketId;

    BarcodeRequestTask(
            final TicketLoader ticketService,
            final BarcodeLoadTaskFactory factory,
            final Entitlements entitlements,
            final String ticketId) {
        this.ticketService = ticketService;
        this.factory = factory;
        this.entitlements = entitlements;
        this.ticketId = ticketId;
    }

    @Override
    public JobResult<BarcodeLookup> execute() {
        // The entitlement is checked before the ticket is loaded, so no loading happens without
        // it.
        if (!entitlements.isTicketValidation()) {
            final TicketValidationError error = new TicketValidationError(
                    TicketValidationError.CODE_MISSING_ENTITLEMENT,
                    "This API requires the ticket-validation entitlement");
            return new JobResult<>(null, error);
        }

        final JobResult<Booking> tResult = ticketService.loadTicket(ticketId);
        if (tResult.hasFailure()) {
            // Loader and load-task failures are both wrapped as CODE_UNEXPECTED_ERROR, with the
            // original error as the cause. Callers therefore see that code rather than, for
            // example, 103.
            return toErrorResult(tResult.getFailure());
        }

        final Booking mTicket = tResult.getResult();
        final BarcodeLoadTask loadTask = factory.create(mTicket);
        final JobResult<BarcodeLookup> sResult = loadTask.execute();

        if (sResult.hasFailure()) {
            return toErrorResult(sResult.getFailure());
        }

        // Only the lookup is returned here; a barcode is found or encoded later, when findDefault
        // or findByName is called on it.
        return new JobResult<>(sResult.getResult(), null);
    }

    private JobResult<BarcodeLookup> toErrorResult(final ErrorCause cause) {
        final ErrorCause newCause =
                new TicketValidationError(
                        TicketValidationError.CODE_UNEXPECTED_ERROR,
                        "Unexpected error",
                        cause);
        return new JobResult<>(null, newCause);
    }

    /**
     * Shares the loader, factory and entitlements across every task; only the ticket ID differs.
     */
    public static class BarcodeRequestTaskFactory {

        private final TicketLoader ticketService;
        private final BarcodeLoadTaskFactory factory;
        private final Entitlements entitlements;

        public BarcodeRequestTaskFactory(
                final TicketLoader ticketService,
                final BarcodeLoadTaskFactory factory,
                final Entitlements entitlements) {
            this.ticketService = ticketService;
            this.factory = factory;
            this.entitlements = entitlements;
        }

        public BarcodeRequestTask create(final String ticketId) {
            return new BarcodeRequestTask(ticketService, factory, entitlements, ticketId);
        }
    }
}
