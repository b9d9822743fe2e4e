package com.belsavik.talrovo.sdk.json.device;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.storage.cache.CacheKey;

import org.json.JSONObject;

class CredentialsConverter extends JsonConverter<CacheKey.Credentials> {

    CredentialsConverter(final JsonMapper mapper) {
        super(mapper, CacheKey.Credentials.class);
    }

    @Override
    protected CacheKey.Credentials fromJsonObject(final JSONObject json) {
        return new CacheKey.Credentials(getString(json, "userId"), getLong(json, "secret"));
    }

    @Override
    protected JSONObject toJsonObject(final CacheKey.Credentials credentials) {
        final JSONObject json = new JSONObject();
        putString(json, "userId", credentials.getUserId());
        putLong(json, "secret", credentials.getSecret());
        return json;
    }
}
