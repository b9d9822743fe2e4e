package com.belsavik.talrovo.sdk.model;

/**
 * A ticket's validity period, as epoch milliseconds. The ticket is valid until its end unless a
 * usage period ends it earlier: the load then sets validUntil (not stored).
 */
public class ContactDetails {

    private Long validFromTimestamp;
    private Long validToTimestamp;
    private Long validUntil;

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

    public Long getValidUntil() {
        return validUntil != null ? validUntil : validToTimestamp;
    }

    public void setValidUntil(Long validUntil) {
        this.validUntil = validUntil;
    }
}
