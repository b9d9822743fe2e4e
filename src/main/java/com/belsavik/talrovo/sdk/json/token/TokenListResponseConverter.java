package com.belsavik.talrovo.sdk.json.token;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.api.barcode.TokenListResponse;
import com.belsavik.talrovo.sdk.model.api.barcode.TokenResponse;

import org.json.JSONObject;

/**
 * The token list: "parent" and "tokens".
 */
class TokenListResponseConverter extends JsonConverter<TokenListResponse> {

    TokenListResponseConverter(final JsonMapper mapper) {
        super(mapper, TokenListResponse.class);
    }

    @Override
    protected TokenListResponse fromJsonObject(final JSONObject json) {
        return new TokenListResponse(getObject(json, "parent", TokenResponse.class),
                getList(json, "tokens", TokenResponse.class));
    }

    @Override
    protected JSONObject toJsonObject(final TokenListResponse value) {
        final JSONObject json = new JSONObject();
        putObject(json, "parent", value.getParent());
        putList(json, "tokens", value.getTokens());
        return json;
    }
}
