package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.internal.booking.model.Authentication;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * The {@code JsonConverter} implementation to convert between {@link Authentication}
 * <p>Example Json for this adapter:</p>
 * <code><pre>
 * {
 *      returnUrl: String,
 *      authenticationScript: String,
 *      signature: String
 * }
 * </pre></code>
 */

public class AuthenticationAdapter extends JsonConverter<Authentication> {

    AuthenticationAdapter(final JsonMapper context) {
        super(context, Authentication.class);
    }

    @Override
    protected Authentication fromJsonObject(final JSONObject source) {
        // The arguments are returnUrl, authenticationScript and signature, in that order. All
        // three are strings, so a swap would compile and misassign values.
        return new Authentication(getString(source, "returnUrl"),
                getString(source, "authenticationScript"),
                getString(source, "signature")
        );
    }

    @Override
    protected JSONObject toJsonObject(final Authentication model) {
        // The same three keys that fromJsonObject reads are written back.
        final JSONObject entry = new JSONObject();
        putString(entry, "returnUrl", model.getReturnUrl());
        putString(entry, "authenticationScript", model.getAuthenticationScript());
        putString(entry, "signature", model.getSignature());
        return entry;
    }
}
