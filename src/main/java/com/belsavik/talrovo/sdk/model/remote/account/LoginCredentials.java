package com.belsavik.talrovo.sdk.model.remote.account;

import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;

/**
 * The body of the account login (with or without a device change): username and password.
 */
public class LoginCredentials extends AbstractCacheItem {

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
