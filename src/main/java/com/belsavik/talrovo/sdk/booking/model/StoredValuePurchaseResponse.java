package com.belsavik.talrovo.sdk.booking.model;

/**
 * The reply to a purchase paid from the stored-value account: the id of that purchase.
 */
public class StoredValuePurchaseResponse {

    private final String svaPurchaseId;

    public StoredValuePurchaseResponse(final String svaPurchaseId) {
        this.svaPurchaseId = svaPurchaseId;
    }

    public String getSvaPurchaseId() {
        return svaPurchaseId;
    }
}
