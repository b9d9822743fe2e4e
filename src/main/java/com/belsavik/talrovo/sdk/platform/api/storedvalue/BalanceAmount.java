package com.belsavik.talrovo.sdk.platform.api.storedvalue;

/**
 * A stored-value balance: the amount in minor units and its currency.
 */
public class BalanceAmount {

    private final long amount;
    private final String currency;

    public BalanceAmount(long amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public long getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
