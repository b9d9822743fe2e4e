package com.belsavik.talrovo.sdk.json.account;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.data.api.account.AccountCreateRequest;

import org.json.JSONObject;

/**
 * The account creation body: "username" and "password".
 */
class AccountCreateRequestConverter extends JsonConverter<AccountCreateRequest> {

    AccountCreateRequestConverter(final JsonMapper mapper) {
        super(mapper, AccountCreateRequest.class);
    }

    @Override
    protected AccountCreateRequest fromJsonObject(final JSONObject json) {
        final AccountCreateRequest request = new AccountCreateRequest();
        request.setUsername(getString(json, "username"));
        request.setPassword(getString(json, "password"));
        return request;
    }

    @Override
    protected JSONObject toJsonObject(final AccountCreateRequest value) {
        final JSONObject json = new JSONObject();
        putString(json, "username", value.getUsername());
        putString(json, "password", value.getPassword());
        return json;
    }
}
