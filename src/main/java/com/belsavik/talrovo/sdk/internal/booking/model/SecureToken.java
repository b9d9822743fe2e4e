package com.belsavik.talrovo.sdk.internal.booking.model;

/**
 * A saved card as a payment: its token and the security code the payer typed.
 */
public class SecureToken {

    private final String token;
    private final String securityCode;

    public SecureToken(final String token, final String securityCode) {
        this.token = token;
        this.securityCode = securityCode;
    }

    public String getToken() {
        return token;
    }

    public String getSecurityCode() {
        return securityCode;
    }
}
