package com.belsavik.talrovo.sdk.json.account;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.data.api.account.AccountCreateResponse;
import com.belsavik.talrovo.sdk.models.api.broker.ExpiringToken;

import org.json.JSONObject;

/**
 * The account creation reply: "session", "serial", "label" and "name".
 */
class AccountCreateResponseConverter extends JsonConverter<AccountCreateResponse> {

    AccountCreateResponseConverter(final JsonMapper mapper) {
        super(mapper, AccountCreateResponse.class);
    }

    @Override
    protected AccountCreateResponse fromJsonObject(final JSONObject json) {
        return new AccountCreateResponse(getObject(json, "session", ExpiringToken.class), getString(json, "serial"),
                getString(json, "label"), getString(json, "name"));
    }

    @Override
    protected JSONObject toJsonObject(final AccountCreateResponse value) {
        final JSONObject json = new JSONObject();
        putObject(json, "session", value.getSession());
        putString(json, "serial", value.getSerial());
        putString(json, "label", value.getLabel());
        putString(json, "name", value.getName());
        return json;
    }
}
