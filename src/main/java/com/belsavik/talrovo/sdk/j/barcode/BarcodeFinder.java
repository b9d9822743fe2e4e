package com.belsavik.talrovo.sdk.j.barcode;

import com.belsavik.talrovo.sdk.error.ticket.TicketValidationError;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.ticket.Barcode;

import java.util.List;

/**
 * Finds a barcode for a {@link Booking}
 */
public class BarcodeFinder {

    private final BarcodePayloadEncoder encoder;
    private final Booking ticket;

    BarcodeFinder(final BarcodePayloadEncoder encoder, final Booking ticket) {
        this.encoder = encoder;
        this.ticket = ticket;
    }

    /**
     * @return the default barcode as stated in the {@link Booking}.
     * If no barcode is marked as default, the first one is returned.
     */
    BarcodeResult findDefaultBarcode() {
        // A barcode whose isDefault is null counts as not default. If none is default, the first
        // one is used. This relies on the list being non-empty, which BarcodeLoadTask checks
        // before a finder is created.
        final List<com.belsavik.talrovo.sdk.model.Barcode> barcodes = ticket.getBarcodes();
        for (final com.belsavik.talrovo.sdk.model.Barcode barcode : barcodes) {
            if (Boolean.TRUE.equals(barcode.isPrimary())) {
                return buildResult(barcode);
            }
        }

        return buildResult(barcodes.get(0));
    }

    /**
     * Returns the first barcode found with the provided name
     *
     * @param name the name of the barcode to look for
     * @return a {@link BarcodeResult}
     */
    BarcodeResult findBarcodeByName(final String name) {
        for (final com.belsavik.talrovo.sdk.model.Barcode barcode : ticket.getBarcodes()) {
            if (name.equals(barcode.getName())) {
                return buildResult(barcode);
            }
        }

        // Error 105 means no barcode has this exact name.
        return new BarcodeResult(
                null,
                new TicketValidationError(
                        105,
                        "No Barcode found with name: " + name));
    }

    /**
     * Dynamic barcodes are encoded again on every call, so each result carries the current device
     * time. Static barcodes return their stored payload unchanged. An encoder failure is wrapped
     * as error 104, with the encoder's error as its cause.
     */
    private BarcodeResult buildResult(final com.belsavik.talrovo.sdk.model.Barcode barcode) {
        if (Boolean.TRUE.equals(barcode.isDynamic())) {
            final JobResult<String> result = encoder.encodeBarcodePayload(barcode, ticket);
            if (result.hasFailure()) {
                return new BarcodeResult(
                        null,
                        new TicketValidationError(
                                104,
                                "Failed to generate barcode",
                                result.getFailure()));
            }

            return new BarcodeResult(createBarcode(barcode, result.getResult()), null);
        }

        return new BarcodeResult(createStaticBarcode(barcode), null);
    }

    /**
     * Creates a new {@link Barcode} for a static barcode
     */
    private Barcode createStaticBarcode(final com.belsavik.talrovo.sdk.model.Barcode barcode) {
        return createBarcode(barcode, barcode.getPayload());
    }

    /**
     * Creates a new {@link Barcode} for a barcode, using the given payload.
     */
    private Barcode createBarcode(final com.belsavik.talrovo.sdk.model.Barcode barcode, final String payload) {
        return new Barcode(
                payload,
                barcode.getEncodingType(),
                barcode.getEncodingFormat(),
                barcode.getSymbology(),
                barcode.getName(),
                Boolean.TRUE.equals(barcode.isPrimary()),
                Boolean.TRUE.equals(barcode.isDynamic()));
    }
}
