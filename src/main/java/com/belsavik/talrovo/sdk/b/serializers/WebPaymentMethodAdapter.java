package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.WebPaymentMethod;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link WebPaymentMethod}</p>
 * <code><pre>
 * {
 *     label: String,
 *     sessionId: String,
 *     type: String,
 *     url: String,
 *     provider: String,
 *     methodId: String,
 *     methodName: String,
 *     minimumAmount: Long,
 *     maximumAmount: Long
 * }
 * </pre></code>
 */
public class WebPaymentMethodAdapter extends JsonConverter<WebPaymentMethod> {

    WebPaymentMethodAdapter(final JsonMapper context) {
        super(context, WebPaymentMethod.class);
    }

    @Override
    protected WebPaymentMethod fromJsonObject(final JSONObject source) {
        return new WebPaymentMethod(getString(source, "label"),
                getString(source, "sessionId"),
                getString(source, "type"),
                getString(source, "url"),
                getString(source, "provider"),
                getString(source, "methodId"),
                getString(source, "methodName"),
                getLong(source, "minimumAmount"),
                getLong(source, "maximumAmount"));
    }

    @Override
    protected JSONObject toJsonObject(final WebPaymentMethod model) {
        final JSONObject entry = new JSONObject();
        putString(entry, "label", model.getName());
        putString(entry, "sessionId", model.getAmount());
        putString(entry, "type", model.getDescription());
        putString(entry, "url", model.getUrl());
        putString(entry, "provider", model.getProvider());
        putString(entry, "methodId", model.getMethodId());
        putString(entry, "methodName", model.getMethodName());
        putLong(entry, "minimumAmount", model.getMinimumAmount());
        putLong(entry, "maximumAmount", model.getMaximumAmount());
        return entry;
    }
}
