package com.belsavik.talrovo.sdk.booking.model;

import java.util.List;

/**
 * The payment instruments reply: the payment options offered for one order.
 */
public class PaymentInstrumentsResponse {

    private final List<Checkout> paymentInstruments;

    public PaymentInstrumentsResponse(final List<Checkout> paymentInstruments) {
        this.paymentInstruments = paymentInstruments;
    }

    public List<Checkout> getPaymentInstruments() {
        return paymentInstruments;
    }
}
