package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.internal.booking.model.ThreeDsForm;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * The {@code JsonConverter} implementation to convert between {@link ThreeDsForm}
 * <p>Example Json for this adapter:</p>
 * <code><pre>
 * {
 *      md: String,
 *      paReq: String,
 *      termUrl: String,
 *      url: String,
 *      version: String
 * }
 * </pre></code>
 */

public class ThreeDsFormAdapter extends JsonConverter<ThreeDsForm> {

    ThreeDsFormAdapter(final JsonMapper context) {
        super(context, ThreeDsForm.class);
    }

    @Override
    protected ThreeDsForm fromJsonObject(final JSONObject source) {
        // Arguments follow the key order md, paReq, termUrl, url, version. All are strings, so the
        // order alone keeps them apart.
        return new ThreeDsForm(getString(source, "md"),
                getString(source, "paReq"),
                getString(source, "termUrl"),
                getString(source, "url"),
                getString(source, "version")
        );
    }

    @Override
    protected JSONObject toJsonObject(final ThreeDsForm model) {
        // The keys written here are the same five that fromJsonObject reads.
        final JSONObject entry = new JSONObject();
        putString(entry, "md", model.getMd());
        putString(entry, "paReq", model.getPaReq());
        putString(entry, "termUrl", model.getTermUrl());
        putString(entry, "url", model.getUrl());
        putString(entry, "version", model.getVersion());
        return entry;
    }
}
