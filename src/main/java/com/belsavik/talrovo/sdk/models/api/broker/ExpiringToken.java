package com.belsavik.talrovo.sdk.models.api.broker;

/**
 * A session token a broker reply hands out, with its expiry in milliseconds since the epoch.
 */
public class ExpiringToken {

    private final String token;
    private final Long expiry;

    public ExpiringToken(String token, Long expiry) {
        this.token = token;
        this.expiry = expiry;
    }

    public String getToken() {
        return token;
    }

    public Long getExpiry() {
        return expiry;
    }
}
