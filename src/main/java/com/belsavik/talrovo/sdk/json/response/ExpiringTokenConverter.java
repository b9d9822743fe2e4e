package com.belsavik.talrovo.sdk.json.response;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.models.api.broker.ExpiringToken;

import org.json.JSONObject;

/**
 * A renewed session token: "token" and "expiry" (milliseconds since the epoch).
 */
class ExpiringTokenConverter extends JsonConverter<ExpiringToken> {

    ExpiringTokenConverter(final JsonMapper mapper) {
        super(mapper, ExpiringToken.class);
    }

    @Override
    protected ExpiringToken fromJsonObject(final JSONObject json) {
        return new ExpiringToken(getString(json, "token"), getLong(json, "expiry"));
    }

    @Override
    protected JSONObject toJsonObject(final ExpiringToken token) {
        final JSONObject json = new JSONObject();
        putString(json, "token", token.getToken());
        putLong(json, "expiry", token.getExpiry());
        return json;
    }
}
