package com.belsavik.talrovo.sdk.platform.api.storedvalue;

/**
 * The amounts a cash top-up may take, in minor units of the currency.
 */
public class CashTopUpDetails {

    private final String currency;
    private final long minimumAmount;
    private final long maximumAmount;

    public CashTopUpDetails(String currency, long minimumAmount, long maximumAmount) {
        this.currency = currency;
        this.minimumAmount = minimumAmount;
        this.maximumAmount = maximumAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public long getMinimumAmount() {
        return minimumAmount;
    }

    public long getMaximumAmount() {
        return maximumAmount;
    }
}
