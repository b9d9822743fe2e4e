package com.belsavik.talrovo.sdk.json.device;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import java.util.Arrays;
import java.util.List;

/**
 * The converters of the device registration bodies and replies and of the broker request header.
 */
public class DeviceConverter {

    private final JsonMapper mapper;

    public DeviceConverter(final JsonMapper mapper) {
        this.mapper = mapper;
    }

    public List<JsonConverter<?>> getConverters() {
        return Arrays.<JsonConverter<?>>asList(
                new CachedFileConverter(mapper),
                new CacheKeyConverter(mapper),
                new CredentialsConverter(mapper),
                new RequestHeaderConverter(mapper));
    }
}
