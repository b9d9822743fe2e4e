/*
 * Converts a Price to JSON as an integer "amount" and a "currencyCode" string, and back. Other
 * converters here embed Price values under keys such as "purchasePrice", "refundAmount" and
 * "price".
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import org.json.JSONObject;

public class MoneyConverter extends JsonConverter {
    public MoneyConverter(JsonMapper jsonMapper) {
        super(jsonMapper, Price.class);
    }

    @Override
    protected Object fromJsonObject(final JSONObject json) {
        return fromJson(json);
    }

    @Override
    protected JSONObject toJsonObject(final Object object) {
        return toJson((Price) object);
    }

    /**
     * The currency string is passed first and the integer amount second, matching the Price
     * constructor; the order the keys appear in the JSON does not matter because JSONObject is
     * unordered.
     */
    protected Price fromJson(final JSONObject json) {
        return new Price(
                this.getString(json, "currencyCode"),
                this.getInteger(json, "amount"));
    }

    protected JSONObject toJson(final Price price) {
        final JSONObject json = new JSONObject();
        this.putInteger(json, "amount", price.getAmount());
        this.putString(json, "currencyCode", price.getCurrency());
        return json;
    }
}
