/*
 * Converts a SecureToken to and from a JSON object with the string keys token and securityCode.
 */
package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.internal.booking.model.SecureToken;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link SecureToken}<p>
 * <code><pre>
 * {
 *      token: String,
 *      securityCode: String
 * }
 * </pre></code>
 */
public class TokenAdapter extends JsonConverter<SecureToken> {

    TokenAdapter(final JsonMapper context) {
        super(context, SecureToken.class);
    }

    @Override
    protected SecureToken fromJsonObject(final JSONObject source) {
        // token is passed first and securityCode second. Both are strings, so the compiler would
        // not catch them being swapped.
        return new SecureToken(getString(source, "token"),
                getString(source, "securityCode")
        );
    }

    @Override
    protected JSONObject toJsonObject(final SecureToken model) {
        // Writes the same two keys from getToken and getSecurityCode, so the output has the shape
        // that fromJsonObject reads.
        final JSONObject entry = new JSONObject();
        putString(entry, "token", model.getToken());
        putString(entry, "securityCode", model.getSecurityCode());
        return entry;
    }

}
