/*
 * Carries the outcome of one barcode search: either a resolved barcode, or the error explaining
 * why none could be produced.
 */
package com.belsavik.talrovo.sdk.j.barcode;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.model.ticket.Barcode;

/**
 * Models the result of a {@link BarcodeLookup}
 */
public class BarcodeResult {

    private final Barcode barcode;
    private final ErrorCause error;

    BarcodeResult(final Barcode barcode, final ErrorCause error) {
        this.barcode = barcode;
        this.error = error;
    }

    /**
     * Only the error decides success. Each construction in BarcodeFinder sets exactly one of the
     * two fields, so getBarcode holds a value only when this returns false.
     */
    public boolean hasError() {
        return error != null;
    }

    public Barcode getBarcode() {
        return barcode;
    }

    public ErrorCause getError() {
        return error;
    }
}
