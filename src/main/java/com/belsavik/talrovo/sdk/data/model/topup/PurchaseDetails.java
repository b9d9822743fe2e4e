package com.belsavik.talrovo.sdk.data.model.topup;

/**
 * What a top-up is made with: the wallet id, the logged-in account's id and e-mail reference, and
 * the add-funds offer it takes up.
 */
public class PurchaseDetails {

    private final String walletId;
    private final String accountId;
    private final String accountReference;
    private final ConfigModel config;

    public PurchaseDetails(String walletId, String accountId, String accountReference, ConfigModel config) {
        this.walletId = walletId;
        this.accountId = accountId;
        this.accountReference = accountReference;
        this.config = config;
    }

    public String getWalletId() {
        return walletId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountReference() {
        return accountReference;
    }

    public ConfigModel getConfig() {
        return config;
    }
}
