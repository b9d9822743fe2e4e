/*
 * Reads an EntitlementRecord from JSON by taking its "id" string and its nested
 * "activationDetails" as PaymentDetails, and also hands the record the whole source object.
 * Writing maps no fields at all.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.model.EntitlementRecord;
import com.belsavik.talrovo.sdk.model.PaymentDetails;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

public class TicketActivationConverter extends JsonConverter {

    public TicketActivationConverter(JsonMapper jsonMapper) {
        super(jsonMapper, EntitlementRecord.class);
    }

    @Override
    protected Object fromJsonObject(final JSONObject json) {
        return fromJson(json);
    }

    @Override
    protected JSONObject toJsonObject(final Object object) {
        return toJson((EntitlementRecord) object);
    }

    /**
     * The full JSON object is the third constructor argument, so keys beyond "id" and
     * "activationDetails" stay reachable through the record and are what toJson returns.
     */
    protected EntitlementRecord fromJson(final JSONObject json) {
        return new EntitlementRecord(
            this.getString(json, "id"),
            (PaymentDetails) this.getObject(json, "activationDetails", PaymentDetails.class),
            json);
    }

    // The record keeps its source JSON, which is written back unchanged.
    protected JSONObject toJson(final EntitlementRecord activationRequest) {
        return activationRequest.getJsonObject();
    }
}
