package com.belsavik.talrovo.sdk.json.ticket;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.keys.VersionKey;
import com.belsavik.talrovo.sdk.ticket.list.ValueList;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * A ticket's stored activation records, under "activations".
 */
class ValueListConverter extends JsonConverter<ValueList> {

    ValueListConverter(final JsonMapper mapper) {
        super(mapper, ValueList.class);
    }

    @Override
    protected ValueList fromJsonObject(final JSONObject json) {
        final List<VersionKey> records = getList(json, "activations", VersionKey.class);
        return new ValueList(records == null ? Collections.<VersionKey>emptyList() : records);
    }

    @Override
    protected JSONObject toJsonObject(final ValueList records) {
        final JSONObject json = new JSONObject();
        putList(json, "activations", records);
        return json;
    }
}
