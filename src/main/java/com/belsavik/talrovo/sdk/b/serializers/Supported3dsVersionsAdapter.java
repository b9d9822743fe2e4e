package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.internal.booking.model.Supported3dsVersions;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * The {@code JsonConverter} implementation to convert between {@link Supported3dsVersions}
 * <p>Example Json for this adapter:</p>
 * <code><pre>
 * {
 *      supported3dsVersions: {@link String}[]
 * }
 * </pre></code>
 */

public class Supported3dsVersionsAdapter extends JsonConverter<Supported3dsVersions> {

    Supported3dsVersionsAdapter(final JsonMapper context) {
        super(context, Supported3dsVersions.class);
    }

    @Override
    protected Supported3dsVersions fromJsonObject(final JSONObject source) {
        // The array under "supported3dsVersions" is requested with String as its element type.
        // toJsonObject writes the same list back under the same key.
        return new Supported3dsVersions(getList(source, "supported3dsVersions", String.class));
    }

    @Override
    protected JSONObject toJsonObject(final Supported3dsVersions model) {
        final JSONObject entry = new JSONObject();
        putList(entry, "supported3dsVersions", model.getSupported3dsVersions());
        return entry;
    }
}
