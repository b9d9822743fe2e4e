package com.belsavik.talrovo.sdk.json.token;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import java.util.Arrays;
import java.util.List;

/**
 * The converters of the account barcode and the travel tokens.
 */
public class TokenConverter {

    private final JsonMapper mapper;

    public TokenConverter(final JsonMapper mapper) {
        this.mapper = mapper;
    }

    public List<JsonConverter<?>> getConverters() {
        return Arrays.<JsonConverter<?>>asList(
                new ResourceKeyConverter(mapper),
                new TokenResponseConverter(mapper),
                new TokenListResponseConverter(mapper));
    }
}
