package com.belsavik.talrovo.sdk.json.value;

import com.belsavik.talrovo.sdk.json2.MoneyConverter;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import java.util.Arrays;
import java.util.List;

/**
 * The converters of the value models (prices and amounts).
 */
public class ValueConverter {

    private final JsonMapper mapper;

    public ValueConverter(final JsonMapper mapper) {
        this.mapper = mapper;
    }

    public List<JsonConverter<?>> getConverters() {
        return Arrays.<JsonConverter<?>>asList(
                new MoneyConverter(mapper));
    }
}
