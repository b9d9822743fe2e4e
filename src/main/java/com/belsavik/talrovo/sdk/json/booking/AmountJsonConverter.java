package com.belsavik.talrovo.sdk.json.booking;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.common.Amount;

import org.json.JSONObject;

/**
 * A message: its title and body.
 */
class AmountJsonConverter extends JsonConverter<Amount> {

    AmountJsonConverter(final JsonMapper mapper) {
        super(mapper, Amount.class);
    }

    @Override
    protected Amount fromJsonObject(final JSONObject json) {
        return new Amount(getString(json, "body"), getString(json, "title"));
    }

    @Override
    protected JSONObject toJsonObject(final Amount amount) {
        final JSONObject json = new JSONObject();
        putString(json, "title", amount.getTitle());
        putString(json, "body", amount.getBody());
        return json;
    }
}
