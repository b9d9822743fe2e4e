package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.internal.booking.model.PostCode;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link PostCode}<p>
 * <code><pre>
 * {
 *      postCode: String
 * }
 * </pre></code>
 */
public class PostCodeAdapter extends JsonConverter<PostCode> {

    /**
     * Package-private, so instances come from AdapterRegistry, which hands the same JsonMapper to
     * every adapter it builds.
     */
    PostCodeAdapter(final JsonMapper context) {
        super(context, PostCode.class);
    }

    @Override
    protected PostCode fromJsonObject(final JSONObject source) {
        // The single "postCode" string is the whole model. toJsonObject writes it back under the same
        // key, so parsing and building stay symmetric.
        return new PostCode(getString(source, "postCode"));
    }

    @Override
    protected JSONObject toJsonObject(final PostCode model) {
        final JSONObject entry = new JSONObject();
        putString(entry, "postCode", model.getPostCode());
        return entry;
    }
}
