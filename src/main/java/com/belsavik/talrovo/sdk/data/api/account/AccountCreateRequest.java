package com.belsavik.talrovo.sdk.data.api.account;

import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;

/**
 * The body of an account creation: username (an email address) and password.
 */
public class AccountCreateRequest extends AbstractCacheItem {

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
