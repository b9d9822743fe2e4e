/*
 * Holds exactly one converter per Java class for JsonMapper to look up, keyed by the exact class
 * that each converter reports through getType.
 */
package com.belsavik.talrovo.sdk.json;

import com.belsavik.talrovo.sdk.exception.SdkRuntimeException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConverterRegistry {

    private final Map<Class<?>, JsonConverter<?>> converters = new HashMap<>();

    @SuppressWarnings("unchecked")
    <T> JsonConverter<T> getConverter(Class<?> type) {
        checkRegistered(type);
        return (JsonConverter<T>) converters.get(type);
    }

    /**
     * Clearing first makes each call replace the whole set rather than merge into it; if two
     * converters report one type, the later one in the list wins.
     */
    void register(List<JsonConverter<?>> converters) {
        this.converters.clear();
        for (JsonConverter<?> converter : converters) {
            this.converters.put(converter.getType(), converter);
        }
    }

    private void checkRegistered(Class<?> type) {
        if (!converters.containsKey(type)) {
            throw new SdkRuntimeException("There is no registered JSON converter for " + type);
        }
    }
}
