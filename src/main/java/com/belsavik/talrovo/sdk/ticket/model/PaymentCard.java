package com.belsavik.talrovo.sdk.ticket.model;

import java.util.Objects;

/**
 * A payment card a ticket was paid with, as much of it as is shown.
 */
public class PaymentCard {

    private final String maskedPan;
    private final String paymentCardType;

    public PaymentCard(String maskedPan, String paymentCardType) {
        this.maskedPan = maskedPan;
        this.paymentCardType = paymentCardType;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public String getPaymentCardType() {
        return paymentCardType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final PaymentCard that = (PaymentCard) o;
        return Objects.equals(maskedPan, that.maskedPan) && Objects.equals(paymentCardType, that.paymentCardType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(maskedPan, paymentCardType);
    }
}
