package com.belsavik.talrovo.sdk.json.response;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.models.api.broker.ErrorResponseItem;

import org.json.JSONObject;

class ErrorResponseItemConverter extends JsonConverter<ErrorResponseItem> {

    ErrorResponseItemConverter(final JsonMapper mapper) {
        super(mapper, ErrorResponseItem.class);
    }

    @Override
    protected ErrorResponseItem fromJsonObject(final JSONObject json) {
        return new ErrorResponseItem(getString(json, "name"), getString(json, "code"), getString(json, "message"));
    }

    @Override
    protected JSONObject toJsonObject(final ErrorResponseItem item) {
        final JSONObject json = new JSONObject();
        putString(json, "name", item.getName());
        putString(json, "code", item.getCode());
        putString(json, "message", item.getMessage());
        return json;
    }
}
