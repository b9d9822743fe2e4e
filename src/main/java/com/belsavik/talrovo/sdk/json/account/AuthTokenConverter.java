package com.belsavik.talrovo.sdk.json.account;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.account.AuthToken;

import org.json.JSONObject;

class AuthTokenConverter extends JsonConverter<AuthToken> {

    AuthTokenConverter(final JsonMapper mapper) {
        super(mapper, AuthToken.class);
    }

    @Override
    protected AuthToken fromJsonObject(final JSONObject json) {
        return new AuthToken(getString(json, "token"), getLong(json, "expiry"));
    }

    @Override
    protected JSONObject toJsonObject(final AuthToken token) {
        final JSONObject json = new JSONObject();
        putString(json, "token", token.getToken());
        putLong(json, "expiry", token.getTimestamp());
        return json;
    }
}
