package com.belsavik.talrovo.sdk.json.response;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.remote.common.EmptyResponse;

import org.json.JSONObject;

/**
 * A reply with nothing of its own to read.
 */
class EmptyResponseConverter extends JsonConverter<EmptyResponse> {

    EmptyResponseConverter(final JsonMapper mapper) {
        super(mapper, EmptyResponse.class);
    }

    @Override
    protected EmptyResponse fromJsonObject(final JSONObject json) {
        return new EmptyResponse();
    }

    @Override
    protected JSONObject toJsonObject(final EmptyResponse response) {
        return new JSONObject();
    }
}
