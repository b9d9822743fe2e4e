package com.belsavik.talrovo.sdk.storage.catalog;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

public class CacheTimestampsSerializer extends JsonConverter<CacheTimestamps> {

    public CacheTimestampsSerializer(final JsonMapper jsonMapper) {
        super(jsonMapper, CacheTimestamps.class);
    }

    @Override
    protected CacheTimestamps fromJsonObject(final JSONObject jsonObject) {
        // The result is always a CacheTimestamps.
        return readEntry(jsonObject);
    }

    @Override
    protected JSONObject toJsonObject(final CacheTimestamps object) {
        return writeEntry(object);
    }

    protected CacheTimestamps readEntry(JSONObject jsonObject) {
        // A missing or null lastModified reads as null, so no "null" text reaches the request; a
        // missing lastChecked reads as 0.
        return new CacheTimestamps(getString(jsonObject, "lastModified"),
                                   getLongOrDefault(jsonObject, "lastChecked", 0L));
    }

    protected JSONObject writeEntry(CacheTimestamps cacheTimestamps) {
        final JSONObject json = new JSONObject();

        putString(json, "lastModified", cacheTimestamps.getLastModified());
        // Written as a number, so readEntry reads the same long value back.
        putLong(json, "lastChecked", Long.valueOf(cacheTimestamps.getLastChecked()));

        return json;
    }
}
