package com.belsavik.talrovo.sdk.internal.booking.model;

/**
 * A 3-D Secure 2 browser challenge: where the payer returns to, the script that runs the
 * challenge and its signature.
 */
public class Authentication {

    private final String returnUrl;
    private final String authenticationScript;
    private final String signature;

    public Authentication(final String returnUrl, final String authenticationScript, final String signature) {
        this.returnUrl = returnUrl;
        this.authenticationScript = authenticationScript;
        this.signature = signature;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getAuthenticationScript() {
        return authenticationScript;
    }

    public String getSignature() {
        return signature;
    }
}
