package com.belsavik.talrovo.sdk.platform.api.storedvalue;

/**
 * The rider ETA edge's answer to a balance request: the account's balance and the account's health
 * status.
 */
public class BalanceResponse {

    private final Account account;
    private final String lastUpdated;

    public BalanceResponse(Account account, String lastUpdated) {
        this.account = account;
        this.lastUpdated = lastUpdated;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * The account's health status.
     */
    public String getLastUpdated() {
        return lastUpdated;
    }

    public static class Account {

        private final BalanceAmount balance;

        public Account(BalanceAmount balance) {
            this.balance = balance;
        }

        public BalanceAmount getBalance() {
            return balance;
        }
    }
}
