/*
 * Converts PaymentCredentials to and from a JSON object with the string keys appId and accountId.
 * Other adapters in this package request this type under their userIdentity key.
 */
package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.order.model.PaymentCredentials;

import org.json.JSONObject;

/**
 * A {@code JsonConverter} implementation to convert between {@link PaymentCredentials}
 * <p>Example Json for this adapter</p>
 * <code><pre>
 * {
 *    appId: String,
 *    accountId: String
 * }
 * </pre></code>
 */
public class UserIdentityAdapter extends JsonConverter<PaymentCredentials> {

    UserIdentityAdapter(final JsonMapper context) {
        super(context, PaymentCredentials.class);
    }

    @Override
    protected PaymentCredentials fromJsonObject(final JSONObject source) {
        // appId is the first constructor argument and accountId the second. Both are strings, so
        // the compiler does not check their order.
        return new PaymentCredentials(getString(source, "appId"),
                getString(source, "accountId")
        );
    }

    @Override
    protected JSONObject toJsonObject(final PaymentCredentials model) {
        final JSONObject entry = new JSONObject();
        // Writes appId from getAppId and accountId from getAccountId, the same two keys that
        // fromJsonObject reads.
        putString(entry, "appId", model.getAppId());
        putString(entry, "accountId", model.getAccountId());
        return entry;
    }
}
