package com.belsavik.talrovo.sdk.internal.booking.model;

/**
 * A billing post code.
 */
public class PostCode {

    private final String postCode;

    public PostCode(final String postCode) {
        this.postCode = postCode;
    }

    public String getPostCode() {
        return postCode;
    }
}
