package com.belsavik.talrovo.sdk.json.account;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.remote.account.PasswordChangeRequest;

import org.json.JSONObject;

/**
 * The password change body: "existingPassword" and "newPassword".
 */
class PasswordChangeRequestConverter extends JsonConverter<PasswordChangeRequest> {

    PasswordChangeRequestConverter(final JsonMapper mapper) {
        super(mapper, PasswordChangeRequest.class);
    }

    @Override
    protected PasswordChangeRequest fromJsonObject(final JSONObject json) {
        return new PasswordChangeRequest(getString(json, "existingPassword"), getString(json, "newPassword"));
    }

    @Override
    protected JSONObject toJsonObject(final PasswordChangeRequest value) {
        final JSONObject json = new JSONObject();
        putString(json, "existingPassword", value.getExistingPassword());
        putString(json, "newPassword", value.getNewPassword());
        return json;
    }
}
