package com.belsavik.talrovo.sdk.json.account;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;

import org.json.JSONObject;

/**
 * The signed-in user (account.txt): name, serial and label.
 */
class UserAccountConverter extends JsonConverter<DeviceInfo> {

    UserAccountConverter(final JsonMapper mapper) {
        super(mapper, DeviceInfo.class);
    }

    @Override
    protected DeviceInfo fromJsonObject(final JSONObject json) {
        return new DeviceInfo(getString(json, "name"), getString(json, "serial"), getString(json, "label"));
    }

    @Override
    protected JSONObject toJsonObject(final DeviceInfo account) {
        final JSONObject json = new JSONObject();
        putString(json, "name", account.getName());
        putString(json, "serial", account.getSerial());
        putString(json, "label", account.getDisplayName());
        return json;
    }
}
