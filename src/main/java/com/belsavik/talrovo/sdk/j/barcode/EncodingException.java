package com.belsavik.talrovo.sdk.j.barcode;

/**
 * Exception used to represent checked errors in the {@link BarcodePayloadEncoder}
 */
class EncodingException extends Exception {

    /**
     * Checked, so buildFields callers must handle it. encodeBarcodePayload turns it into an error
     * result.
     */
    EncodingException(final String message) {
        super(message);
    }
}
