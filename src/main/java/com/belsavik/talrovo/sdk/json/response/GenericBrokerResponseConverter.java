package com.belsavik.talrovo.sdk.json.response;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.models.api.broker.ErrorResponseItem;
import com.belsavik.talrovo.sdk.models.api.broker.ExpiringToken;
import com.belsavik.talrovo.sdk.models.api.broker.GenericBrokerResponse;

import org.json.JSONObject;

/**
 * The broker fields of any reply: "errors" and "expiringToken"; the reply's other fields are
 * left to its own converter.
 */
class GenericBrokerResponseConverter extends JsonConverter<GenericBrokerResponse> {

    GenericBrokerResponseConverter(final JsonMapper mapper) {
        super(mapper, GenericBrokerResponse.class);
    }

    @Override
    protected GenericBrokerResponse fromJsonObject(final JSONObject json) {
        return new GenericBrokerResponse(
                getList(json, "errors", ErrorResponseItem.class),
                getObject(json, "expiringToken", ExpiringToken.class));
    }

    @Override
    protected JSONObject toJsonObject(final GenericBrokerResponse response) {
        final JSONObject json = new JSONObject();
        putList(json, "errors", response.getErrors());
        putObject(json, "expiringToken", response.getExpiringToken());
        return json;
    }
}
