package com.belsavik.talrovo.sdk.json.account;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.remote.common.LogoutRequest;

import org.json.JSONObject;

/**
 * The account logout body: no fields of its own.
 */
class LogoutRequestConverter extends JsonConverter<LogoutRequest> {

    LogoutRequestConverter(final JsonMapper mapper) {
        super(mapper, LogoutRequest.class);
    }

    @Override
    protected LogoutRequest fromJsonObject(final JSONObject json) {
        return new LogoutRequest();
    }

    @Override
    protected JSONObject toJsonObject(final LogoutRequest value) {
        return new JSONObject();
    }
}
