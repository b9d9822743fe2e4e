package com.belsavik.talrovo.sdk.booking.model;

/**
 * Who pays an externally provisioned order: an account token ("ACCOUNT") or the wallet id
 * ("APPLICATION").
 */
public class PaymentSource {

    private final String id;
    private final String type;

    public PaymentSource(final String id, final String type) {
        this.id = id;
        this.type = type;
    }
}
