package com.belsavik.talrovo.sdk.json.response;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import java.util.Arrays;
import java.util.List;

/**
 * The converters of the broker's own reply fields.
 */
public class ResponseConverter {

    private final JsonMapper mapper;

    public ResponseConverter(final JsonMapper mapper) {
        this.mapper = mapper;
    }

    public List<JsonConverter<?>> getConverters() {
        return Arrays.<JsonConverter<?>>asList(
                new GenericBrokerResponseConverter(mapper),
                new ErrorResponseItemConverter(mapper),
                new ExpiringTokenConverter(mapper),
                new EmptyResponseConverter(mapper));
    }
}
