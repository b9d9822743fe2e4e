/*
 * Checks that a booking has at least one barcode and, if it does, wraps the booking and the
 * encoder in a BarcodeFinder behind a BarcodeLookup. The nested factory lets callers create one
 * task per booking while sharing a single BarcodePayloadEncoder. No barcode is resolved or encoded
 * here; that happens only when the lookup is queried.
 */
package com.belsavik.talrovo.sdk.j.barcode;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ticket.TicketValidationError;
import com.belsavik.talrovo.sdk.helper.CollectionUtils;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;

/**
 * This task checks that the ticket contains barcodes and returns a {@link BarcodeLookup} for it.
 */
public class BarcodeLoadTask implements Job<BarcodeLookup> {

    private final BarcodePayloadEncoder encoder;
    private final Booking ticket;

    public BarcodeLoadTask(final BarcodePayloadEncoder encoder, final Booking ticket) {
        this.encoder = encoder;
        this.ticket = ticket;
    }

    @Override
    public JobResult<BarcodeLookup> execute() {

        // This guard is what lets BarcodeFinder.findDefaultBarcode fall back to get(0) without an
        // index check; an empty list yields error 103.
        if (CollectionUtils.isEmpty(ticket.getBarcodes())) {
            final ErrorCause error =
                    new TicketValidationError(
                            103,
                            "There is no barcode in the ticket");
            return new JobResult<>(null, error);
        }

        final BarcodeFinder finder = new BarcodeFinder(encoder, ticket);
        final BarcodeLookup lookup = new BarcodeLookup(finder);

        return new JobResult<>(lookup, null);
    }

    public static class BarcodeLoadTaskFactory {

        private final BarcodePayloadEncoder encoder;

        public BarcodeLoadTaskFactory(final BarcodePayloadEncoder encoder) {
            this.encoder = encoder;
        }

        public BarcodeLoadTask create(final Booking ticket) {
            return new BarcodeLoadTask(encoder, ticket);
        }
    }
}
