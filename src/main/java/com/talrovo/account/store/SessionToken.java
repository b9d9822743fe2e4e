package com.talrovo.account.store;

/**
 * Immutable token with its expiry. Callers treat a null token as no session.
 */
public class SessionToken {
    private final long expiry;
    private final String token;

    public SessionToken(String token2, long expiry2) {
        this.token = token2;
        this.expiry = expiry2;
    }

    public String getToken() {
        return this.token;
    }

    public long getExpiry() {
        return this.expiry;
    }
}
