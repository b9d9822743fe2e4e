package com.belsavik.talrovo.sdk.json.account;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.remote.account.LoginResponse;
import com.belsavik.talrovo.sdk.model.remote.account.LoginStatus;
import com.belsavik.talrovo.sdk.models.api.broker.ExpiringToken;

import org.json.JSONObject;

/**
 * The account login reply: "serial", "label", "name", "status" and "authentication" (the session).
 */
class LoginResponseConverter extends JsonConverter<LoginResponse> {

    LoginResponseConverter(final JsonMapper mapper) {
        super(mapper, LoginResponse.class);
    }

    @Override
    protected LoginResponse fromJsonObject(final JSONObject json) {
        return new LoginResponse(getString(json, "serial"), getString(json, "label"), getString(json, "name"),
                getObject(json, "status", LoginStatus.class),
                getObject(json, "authentication", ExpiringToken.class));
    }

    @Override
    protected JSONObject toJsonObject(final LoginResponse value) {
        final JSONObject json = new JSONObject();
        putString(json, "serial", value.getSerial());
        putString(json, "label", value.getLabel());
        putString(json, "name", value.getName());
        putObject(json, "status", value.getStatus());
        putObject(json, "authentication", value.getAuthentication());
        return json;
    }
}
