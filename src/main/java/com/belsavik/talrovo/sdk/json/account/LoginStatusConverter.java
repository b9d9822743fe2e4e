package com.belsavik.talrovo.sdk.json.account;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.remote.account.DeviceSwitchInfo;
import com.belsavik.talrovo.sdk.model.remote.account.LoginStatus;

import org.json.JSONObject;

/**
 * The status of a login: "reason" and "deviceSwitchInfo".
 */
class LoginStatusConverter extends JsonConverter<LoginStatus> {

    LoginStatusConverter(final JsonMapper mapper) {
        super(mapper, LoginStatus.class);
    }

    @Override
    protected LoginStatus fromJsonObject(final JSONObject json) {
        return new LoginStatus(getString(json, "reason"), getObject(json, "deviceSwitchInfo", DeviceSwitchInfo.class));
    }

    @Override
    protected JSONObject toJsonObject(final LoginStatus value) {
        final JSONObject json = new JSONObject();
        putString(json, "reason", value.getReason());
        putObject(json, "deviceSwitchInfo", value.getDeviceSwitchInfo());
        return json;
    }
}
