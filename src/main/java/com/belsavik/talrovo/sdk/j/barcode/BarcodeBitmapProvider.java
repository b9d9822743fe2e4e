/*
 * Turns a booking's default barcode into a Bitmap in one synchronous call. load gets a
 * BarcodeLoadTask from the factory and runs it to obtain a BarcodeLookup. It takes the default
 * barcode from that lookup and hands the barcode's payload to BarcodeImageGenerator, using the
 * format and size fixed when the provider was created. Any failure along the chain stops it and
 * comes back as a JobResult with a null bitmap and the error as its cause. Instances are built
 * only through the nested factory, which supplies the shared task factory and generator.
 */
package com.belsavik.talrovo.sdk.j.barcode;

import android.graphics.Bitmap;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ticket.TicketValidationError;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeLoadTask.BarcodeLoadTaskFactory;
import com.belsavik.talrovo.sdk.model.ticket.Barcode;
import com.belsavik.talrovo.sdk.ui.views.ticket.barcode.BarcodeType;

/**
 * Allows developers to load/obtain a barcode image
 */
public class BarcodeBitmapProvider {

    private final BarcodeLoadTaskFactory taskFactory;
    private final BarcodeImageGenerator generator;
    private final Booking ticket;
    private final BarcodeType format;
    /**
     * Target edge length in pixels passed to the generator, which scales the image to the largest
     * whole multiple of the barcode's module count that fits within it.
     */
    private final int size;

    private BarcodeBitmapProvider(
            final BarcodeLoadTaskFactory taskFactory,
            final BarcodeImageGenerator generator,
            final Booking ticket,
            final BarcodeType format,
            final int size) {
        this.taskFactory = taskFactory;
        this.generator = generator;
        this.ticket = ticket;
        this.format = format;
        this.size = size;
    }

    /**
     * Starts the generation process for an image of the ticket's default barcode.
     *
     * @return a {@link JobResult<Bitmap>} containing the barcode or any error that may have
     * occurred.
     */
    public JobResult<Bitmap> load() {
        // A new task is created on every call, so repeated loads redo the lookup and, for dynamic
        // barcodes, produce a freshly encoded payload each time.
        final BarcodeLoadTask task = taskFactory.create(ticket);
        final JobResult<BarcodeLookup> lResult = task.execute();

        if (lResult.hasFailure()) {
            return toErrorResult(lResult.getFailure());
        }

        // The task only succeeds for a non-empty barcode list, so findDefault returns either the
        // primary barcode or the first one in the list.
        final BarcodeResult dResult = lResult.getResult().findDefault();

        if (dResult.hasError()) {
            return toErrorResult(dResult.getError());
        }

        final Barcode barcode = dResult.getBarcode();

        // When the barcode reports no payload, error 102 is returned instead of handing the
        // generator nothing to encode.
        if (!barcode.hasPayload()) {
            final ErrorCause error = new TicketValidationError(
                    102,
                    "Null payload");
            return toErrorResult(error);
        }

        final String payload = barcode.getPayload();

        final JobResult<Bitmap> result = generator.generate(payload, format, size);

        // On failure the generator's cause is repackaged into a fresh result; on success the
        // generator's result is returned unchanged.
        if (result.hasFailure()) {
            return toErrorResult(result.getFailure());
        }

        return result;
    }

    private JobResult<Bitmap> toErrorResult(final ErrorCause cause) {
        return new JobResult<>(null, cause);
    }

    /**
     * Holds the collaborators shared by all providers, so callers supply only the per-request
     * ticket, format and size.
     */
    public static class BarcodeBitmapProviderFactory {

        private final BarcodeLoadTaskFactory taskFactory;
        private final BarcodeImageGenerator generator;

        public BarcodeBitmapProviderFactory(
                final BarcodeLoadTaskFactory taskFactory,
                final BarcodeImageGenerator generator) {
            this.taskFactory = taskFactory;
            this.generator = generator;
        }

        public BarcodeBitmapProvider create(
                final Booking ticket,
                final BarcodeType format,
                final int size) {
            return new BarcodeBitmapProvider(
                    taskFactory,
                    generator,
                    ticket,
                    format,
                    size);
        }
    }
}
