package com.belsavik.talrovo.sdk.json.topup;

import com.belsavik.talrovo.sdk.booking.model.WebPaymentMethod;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * A method of a payment option: {"name", "sessionId", "type", "url"} for a web payment page,
 * {"name", "provider", "methodId", "methodName", "minimumAmount", "maximumAmount", "url"} for cash
 * at a retailer.
 */
class WebPaymentMethodConverter extends JsonConverter<WebPaymentMethod> {

    WebPaymentMethodConverter(final JsonMapper mapper) {
        super(mapper, WebPaymentMethod.class);
    }

    @Override
    protected WebPaymentMethod fromJsonObject(final JSONObject json) {
        return new WebPaymentMethod(getString(json, "name"), getString(json, "sessionId"), getString(json, "type"),
                getString(json, "url"), getString(json, "provider"), getString(json, "methodId"),
                getString(json, "methodName"), getLong(json, "minimumAmount"), getLong(json, "maximumAmount"));
    }

    @Override
    protected JSONObject toJsonObject(final WebPaymentMethod method) {
        final JSONObject json = new JSONObject();
        putString(json, "name", method.getName());
        putString(json, "sessionId", method.getAmount());
        putString(json, "type", method.getDescription());
        putString(json, "url", method.getUrl());
        putString(json, "provider", method.getProvider());
        putString(json, "methodId", method.getMethodId());
        putString(json, "methodName", method.getMethodName());
        putLong(json, "minimumAmount", method.getMinimumAmount());
        putLong(json, "maximumAmount", method.getMaximumAmount());
        return json;
    }
}
