package com.belsavik.talrovo.sdk.json.account;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.remote.account.PasswordResetRequest;

import org.json.JSONObject;

/**
 * The password reset body: "username".
 */
class PasswordResetRequestConverter extends JsonConverter<PasswordResetRequest> {

    PasswordResetRequestConverter(final JsonMapper mapper) {
        super(mapper, PasswordResetRequest.class);
    }

    @Override
    protected PasswordResetRequest fromJsonObject(final JSONObject json) {
        final PasswordResetRequest request = new PasswordResetRequest();
        request.setUsername(getString(json, "username"));
        return request;
    }

    @Override
    protected JSONObject toJsonObject(final PasswordResetRequest value) {
        final JSONObject json = new JSONObject();
        putString(json, "username", value.getUsername());
        return json;
    }
}
