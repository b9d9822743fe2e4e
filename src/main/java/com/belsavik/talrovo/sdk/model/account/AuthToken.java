package com.belsavik.talrovo.sdk.model.account;

/**
 * The session token of the device or of the signed-in account, with its expiry.
 */
public class AuthToken {

    private final String token;
    private final Long timestamp;

    public AuthToken(String token, Long timestamp) {
        this.token = token;
        this.timestamp = timestamp;
    }

    public String getToken() {
        return token;
    }

    /**
     * The expiry.
     */
    public Long getTimestamp() {
        return timestamp;
    }
}
