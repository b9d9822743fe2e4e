package com.belsavik.talrovo.sdk.json.topup;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.common.Location;

import org.json.JSONObject;

/**
 * Money: {"amount": minor units, "currencyCode"}.
 */
class LocationConverter extends JsonConverter<Location> {

    LocationConverter(final JsonMapper mapper) {
        super(mapper, Location.class);
    }

    @Override
    protected Location fromJsonObject(final JSONObject json) {
        return new Location(getLongOrDefault(json, "amount", 0), getString(json, "currencyCode"));
    }

    @Override
    protected JSONObject toJsonObject(final Location money) {
        final JSONObject json = new JSONObject();
        putLong(json, "amount", money.getAmount());
        putString(json, "currencyCode", money.getCurrencyCode());
        return json;
    }
}
