/*
 * Pairs a Purchase fare with an OptionalDetails held as amount and a currency string, as an
 * immutable value.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;

import java.util.Objects;

public class PriceAmount {

    private final Purchase fare;
    private final OptionalDetails amount;
    private final String currency;

    public PriceAmount(final Purchase fare, final OptionalDetails amount, final String currency) {
        this.fare = fare;
        this.amount = amount;
        this.currency = currency;
    }

    public Purchase getFare() {
        return fare;
    }

    public OptionalDetails getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final PriceAmount that = (PriceAmount) o;
        // Compares fare, amount and currency with their own equals on this side, in that order,
        // stopping at the first mismatch. hashCode uses Objects.hash over the same three, so equal
        // values hash alike.
        return fare.equals(that.fare) &&
                amount.equals(that.amount) &&
                currency.equals(that.currency);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fare, amount, currency);
    }
}
