package com.belsavik.talrovo.sdk.internal.booking.model;

/**
 * One payment of a 3-D Secure purchase and the challenge it needs: a 3-D Secure 1 form or a
 * browser challenge.
 */
public class Transaction {

    private final ThreeDsForm threeDsForm;
    private final Authentication authentication;

    public Transaction(final ThreeDsForm threeDsForm, final Authentication authentication) {
        this.threeDsForm = threeDsForm;
        this.authentication = authentication;
    }

    public ThreeDsForm getThreeDsForm() {
        return threeDsForm;
    }

    public Authentication getAuthentication() {
        return authentication;
    }
}
