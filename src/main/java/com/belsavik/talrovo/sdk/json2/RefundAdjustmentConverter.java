/*
 * Converts a Charge to JSON as a "reason" string and a nested "amount" price, and back. The JSON
 * names differ from Charge's accessors: "reason" carries the label and "amount" carries the price.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.ticket.model.Charge;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import org.json.JSONObject;

public class RefundAdjustmentConverter extends JsonConverter {
    public RefundAdjustmentConverter(JsonMapper jsonMapper) {
        super(jsonMapper, Charge.class);
    }

    @Override
    protected Object fromJsonObject(final JSONObject json) {
        return fromJson(json);
    }

    @Override
    protected JSONObject toJsonObject(final Object object) {
        return toJson((Charge) object);
    }

    /**
     * The nested price is fetched with getObject for the Price class and cast, then passed after
     * the reason to the Charge constructor.
     */
    protected Charge fromJson(final JSONObject json) {
        return new Charge(
            this.getString(json, "reason"),
            (Price) this.getObject(json, "amount", Price.class));
    }

    protected JSONObject toJson(final Charge refundAdjustment) {
        final JSONObject json = new JSONObject();
        this.putString(json, "reason", refundAdjustment.getLabel());
        this.putObject(json, "amount", refundAdjustment.getPrice());
        return json;
    }
}
