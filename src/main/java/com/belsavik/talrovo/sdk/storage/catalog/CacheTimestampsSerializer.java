package com.belsavik.talrovo.sdk.storage.catalog;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

import lombok.SneakyThrows;

public class CacheTimestampsSerializer extends JsonConverter {

    public CacheTimestampsSerializer(final JsonMapper jsonMapper) {
        super(jsonMapper, CacheTimestamps.class);
    }

    @Override
    protected Object fromJsonObject(final JSONObject jsonObject) {
        // Both keys are read as required, and the result is always a CacheTimestamps.
        return readEntry(jsonObject);
    }

    @Override
    protected JSONObject toJson(final Object object) {
        return writeEntry((CacheTimestamps) object);
    }

    @SneakyThrows
    protected CacheTimestamps readEntry(JSONObject jsonObject) {
        // getString and getLong fail when a key is missing or has the wrong type. @SneakyThrows
        // lets any checked exception from them escape without being declared.
        return new CacheTimestamps(jsonObject.getString("lastModified"),
                                   jsonObject.getLong("lastChecked"));
    }

    protected JSONObject writeEntry(CacheTimestamps cacheTimestamps) {
        final JSONObject json = new JSONObject();

        put(json, "lastModified", cacheTimestamps.getLastModified());
        // Written as a number, so readEntry's getLong reads the same long value back.
        put(json, "lastChecked", Long.valueOf(cacheTimestamps.getLastChecked()));

        return json;
    }
}
