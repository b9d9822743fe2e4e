package com.belsavik.talrovo.sdk.json.device;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.storage.cache.CacheKey;

import org.json.JSONObject;

/**
 * The device install and login reply: "key" the device id, "credentials" the device's session.
 */
class CacheKeyConverter extends JsonConverter<CacheKey> {

    CacheKeyConverter(final JsonMapper mapper) {
        super(mapper, CacheKey.class);
    }

    @Override
    protected CacheKey fromJsonObject(final JSONObject json) {
        return new CacheKey(getString(json, "key"), getObject(json, "credentials", CacheKey.Credentials.class));
    }

    @Override
    protected JSONObject toJsonObject(final CacheKey key) {
        final JSONObject json = new JSONObject();
        putString(json, "key", key.getKey());
        putObject(json, "credentials", key.getCredentials());
        return json;
    }
}
