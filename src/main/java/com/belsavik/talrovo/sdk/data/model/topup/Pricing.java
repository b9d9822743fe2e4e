package com.belsavik.talrovo.sdk.data.model.topup;

/**
 * A stored-value balance in minor units, its currency, and the smallest and largest top-up.
 */
public class Pricing {

    private final long amount;
    private final String currencyCode;
    private final Limits limits;

    public Pricing(long amount, String currencyCode, Limits limits) {
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.limits = limits;
    }

    public long getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Limits getLimits() {
        return limits;
    }

    public static class Limits {

        private final long minimum;
        private final long maximum;

        public Limits(long minimum, long maximum) {
            this.minimum = minimum;
            this.maximum = maximum;
        }

        public long getMinimum() {
            return minimum;
        }

        public long getMaximum() {
            return maximum;
        }
    }
}
