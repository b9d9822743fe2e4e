/*
 * Holds a LoginStateFetcher, a PageContext and an AccountStore, taking all three through its
 * constructor and keeping them in final fields.
 */
package com.belsavik.talrovo.sdk.account.fetch;

import com.belsavik.talrovo.sdk.j.l.page.PageContext;

public class AccountHolder {

    private final LoginStateFetcher loginStateFetcher;
    private final PageContext storage;
    private final AccountStore accountStore;

    public AccountHolder(LoginStateFetcher loginStateFetcher, PageContext storage, AccountStore accountStore) {
        this.loginStateFetcher = loginStateFetcher;
        this.storage = storage;
        this.accountStore = accountStore;
    }
}
