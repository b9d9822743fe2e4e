package com.belsavik.talrovo.sdk.events;

import com.belsavik.talrovo.sdk.model.common.NameValuePair;

/**
 * Published when the stored account barcode changes; null when it was deleted.
 */
public class VerifierEvent {

    private final NameValuePair barcode;

    public VerifierEvent(NameValuePair barcode) {
        this.barcode = barcode;
    }

    public NameValuePair getBarcode() {
        return barcode;
    }
}
