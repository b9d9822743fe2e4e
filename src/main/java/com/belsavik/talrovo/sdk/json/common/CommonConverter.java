package com.belsavik.talrovo.sdk.json.common;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import java.util.Arrays;
import java.util.List;

/**
 * The converters of the broker bodies and replies without fields of their own.
 */
public class CommonConverter {

    private final JsonMapper mapper;

    public CommonConverter(final JsonMapper mapper) {
        this.mapper = mapper;
    }

    public List<JsonConverter<?>> getConverters() {
        return Arrays.<JsonConverter<?>>asList(
                new LogoutRequestConverter(mapper),
                new EmptyResponseConverter(mapper));
    }
}
