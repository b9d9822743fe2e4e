package com.belsavik.talrovo.sdk.model;

import org.json.JSONObject;

/**
 * A ticket as the backend sends it: its id, its activation details and the whole source JSON,
 * which is what gets stored.
 */
public class EntitlementRecord {

    private final String id;
    private final PaymentDetails paymentDetails;
    private final JSONObject jsonObject;

    public EntitlementRecord(String id, PaymentDetails paymentDetails, JSONObject jsonObject) {
        this.id = id;
        this.paymentDetails = paymentDetails;
        this.jsonObject = jsonObject;
    }

    public String getId() {
        return id;
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
