package com.belsavik.talrovo.sdk.data.model.topup;

import com.belsavik.talrovo.sdk.booking.model.Checkout;
import com.belsavik.talrovo.sdk.helper.ListUtils;

import java.util.List;

/**
 * The stored-value host's answer to a top-up instruments request: the ways the account can be
 * topped up, and the account's balance with the amounts a top-up may take.
 */
public class CheckoutResponse {

    private final List<Checkout> checkouts;
    private final Account account;

    public CheckoutResponse(List<Checkout> checkouts, Account account) {
        this.checkouts = ListUtils.copyOf(checkouts);
        this.account = account;
    }

    public List<Checkout> getCheckouts() {
        return checkouts;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * The stored-value account: its balance, and the product code its top-ups are sold under.
     */
    public static class Account {

        private final Balance balance;
        private final String metadata;

        public Account(Balance balance, String metadata) {
            this.balance = balance;
            this.metadata = metadata;
        }

        public Balance getBalance() {
            return balance;
        }

        public String getMetadata() {
            return metadata;
        }
    }

    public static class Balance {

        private final Pricing pricing;

        public Balance(Pricing pricing) {
            this.pricing = pricing;
        }

        public Pricing getPricing() {
            return pricing;
        }
    }
}
