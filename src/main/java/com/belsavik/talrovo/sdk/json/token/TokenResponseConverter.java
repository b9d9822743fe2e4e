package com.belsavik.talrovo.sdk.json.token;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.api.barcode.TokenResponse;

import org.json.JSONObject;

/**
 * A travel token: "id", "type", "name", "value" and "category".
 */
class TokenResponseConverter extends JsonConverter<TokenResponse> {

    TokenResponseConverter(final JsonMapper mapper) {
        super(mapper, TokenResponse.class);
    }

    @Override
    protected TokenResponse fromJsonObject(final JSONObject json) {
        return new TokenResponse(getString(json, "id"), getString(json, "type"), getString(json, "name"),
                getString(json, "value"), getString(json, "category"));
    }

    @Override
    protected JSONObject toJsonObject(final TokenResponse value) {
        final JSONObject json = new JSONObject();
        putString(json, "id", value.getId());
        putString(json, "type", value.getType());
        putString(json, "name", value.getName());
        putString(json, "value", value.getValue());
        putString(json, "category", value.getCategory());
        return json;
    }
}
