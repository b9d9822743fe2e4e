package com.belsavik.talrovo.sdk.json.ticket;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.keys.VersionKey;

import org.json.JSONObject;

/**
 * One activation record: the ticket id, the activation time and the activation count.
 */
class VersionKeyConverter extends JsonConverter<VersionKey> {

    VersionKeyConverter(final JsonMapper mapper) {
        super(mapper, VersionKey.class);
    }

    @Override
    protected VersionKey fromJsonObject(final JSONObject json) {
        return new VersionKey(getString(json, "code"), getLong(json, "timestamp"), getInteger(json, "version"));
    }

    @Override
    protected JSONObject toJsonObject(final VersionKey key) {
        final JSONObject json = new JSONObject();
        putString(json, "code", key.getCode());
        putLong(json, "timestamp", key.getTimestamp());
        putInteger(json, "version", key.getVersion());
        return json;
    }
}
