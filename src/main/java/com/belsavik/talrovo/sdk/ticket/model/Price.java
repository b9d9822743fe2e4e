/*
 * Immutable currency-and-amount pair; amount is a boxed Integer in whatever unit callers supply,
 * and nothing here converts or validates it.
 */
package com.belsavik.talrovo.sdk.ticket.model;

import java.util.Objects;

public class Price {

    private final String currency;
    private final Integer amount;

    public Price(String currency, Integer amount) {
        this.currency = currency;
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public Integer getAmount() {
        return amount;
    }

    /**
     * Both fields must be non-null on this object. amount uses Integer.equals, so 500 and 500
     * compare equal even when they are held in distinct Integer objects.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Price price = (Price) o;
        return currency.equals(price.currency) &&
                amount.equals(price.amount);
    }

    @Override
    public int hashCode() {
        return Objects.hash(currency, amount);
    }
}
