package com.talrovo.core.account;

/**
 * The legacy SDK's signed-in user: getName() is the user name, getLabel() the account id.
 */
public class UserAccount {
    private final String username;
    private final String accountId;

    public UserAccount(String username, String accountId) {
        this.username = username;
        this.accountId = accountId;
    }

    public String getName() {
        return username;
    }

    public String getLabel() {
        return accountId;
    }
}
