package com.belsavik.talrovo.sdk.json.account;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.remote.account.LoginCredentials;

import org.json.JSONObject;

/**
 * The account login body: "username" and "password".
 */
class LoginCredentialsConverter extends JsonConverter<LoginCredentials> {

    LoginCredentialsConverter(final JsonMapper mapper) {
        super(mapper, LoginCredentials.class);
    }

    @Override
    protected LoginCredentials fromJsonObject(final JSONObject json) {
        final LoginCredentials credentials = new LoginCredentials();
        credentials.setUsername(getString(json, "username"));
        credentials.setPassword(getString(json, "password"));
        return credentials;
    }

    @Override
    protected JSONObject toJsonObject(final LoginCredentials value) {
        final JSONObject json = new JSONObject();
        putString(json, "username", value.getUsername());
        putString(json, "password", value.getPassword());
        return json;
    }
}
