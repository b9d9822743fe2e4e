package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.Tag;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * <p> A {@code JsonConverter} implementation to convert between {@link Tag} <p>
 * <p> Example Json for this adapter </p>
 * <code><pre>
 * {
 * type: String
 * }
 * </pre></code>
 */
public class TypeAdapter extends JsonConverter<Tag> {

    TypeAdapter(final JsonMapper context) {
        super(context, Tag.class);
    }

    @Override
    protected Tag fromJsonObject(final JSONObject source) {
        return new Tag(getString(source, "type"));
    }

    /**
     * The JSON key is "type" while the model exposes it through getValue. Both directions must use
     * "type" to stay symmetric.
     */
    @Override
    protected JSONObject toJsonObject(final Tag model) {
        final JSONObject entry = new JSONObject();
        putString(entry, "type", model.getValue());
        return entry;
    }
}
