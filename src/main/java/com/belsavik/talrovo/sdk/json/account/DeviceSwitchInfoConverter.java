package com.belsavik.talrovo.sdk.json.account;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.remote.account.DeviceSwitchInfo;

import org.json.JSONObject;

/**
 * The device change information: "productId", "quantity" and "maxQuantity".
 */
class DeviceSwitchInfoConverter extends JsonConverter<DeviceSwitchInfo> {

    DeviceSwitchInfoConverter(final JsonMapper mapper) {
        super(mapper, DeviceSwitchInfo.class);
    }

    @Override
    protected DeviceSwitchInfo fromJsonObject(final JSONObject json) {
        return new DeviceSwitchInfo(getString(json, "productId"), getInteger(json, "quantity"),
                getInteger(json, "maxQuantity"));
    }

    @Override
    protected JSONObject toJsonObject(final DeviceSwitchInfo value) {
        final JSONObject json = new JSONObject();
        putString(json, "productId", value.getProductId());
        putInteger(json, "quantity", value.getQuantity());
        putInteger(json, "maxQuantity", value.getMaxQuantity());
        return json;
    }
}
