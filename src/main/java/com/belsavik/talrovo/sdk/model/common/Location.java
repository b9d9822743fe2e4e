package com.belsavik.talrovo.sdk.model.common;

/**
 * An amount of money in minor units, and its currency.
 */
public class Location {

    private final long amount;
    private final String currencyCode;

    public Location(final long amount, final String currencyCode) {
        this.amount = amount;
        this.currencyCode = currencyCode;
    }

    public long getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
