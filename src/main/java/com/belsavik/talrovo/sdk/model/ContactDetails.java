package com.belsavik.talrovo.sdk.model;

/**
 * A ticket's validity period, as epoch milliseconds.
 */
public class ContactDetails {

    private Long validFromTimestamp;
    private Long validToTimestamp;

    public Long getValidFromTimestamp() {
        return validFromTimestamp;
    }

    public void setValidFromTimestamp(Long validFromTimestamp) {
        this.validFromTimestamp = validFromTimestamp;
    }

    public Long getValidToTimestamp() {
        return validToTimestamp;
    }

    public void setValidToTimestamp(Long validToTimestamp) {
        this.validToTimestamp = validToTimestamp;
    }
}
