/*
 * Front end for JSON conversion: each call looks up the converter for a class in ConverterRegistry
 * and delegates to it.
 */
package com.belsavik.talrovo.sdk.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up registered json converters and applies them.
 */
public class JsonMapper {

    private final ConverterRegistry registry;

    public JsonMapper(ConverterRegistry registry) {
        this.registry = registry;
    }

    /**
     * A null string returns null without any lookup; an unregistered clazz throws
     * SdkRuntimeException.
     */
    public <T> T fromJson(String json, Class<T> clazz) throws JSONException {
        if (json == null) {
            return null;
        }

        return this.<T>getConverter(clazz).fromJson(json);
    }

    public <T> String toJson(T obj) throws JSONException {
        if (obj == null) {
            return null;
        }

        // The converter is chosen by the runtime class, which must be registered exactly; a
        // subclass does not fall back to its parent's converter.
        return this.<T>getConverter(obj.getClass()).toJson(obj);
    }

    public <T> T fromJsonObject(JSONObject json, Class<T> clazz) {
        return this.<T>getConverter(clazz).fromJsonObject(json);
    }

    /**
     * obj.getClass() needs a non-null obj, so putObject checks for null before it calls this.
     */
    public <T> JSONObject toJsonObject(T obj) {
        return getConverter(obj.getClass()).toJsonObject(obj);
    }

    <T> JsonConverter<T> getConverter(Class<?> clazz) {
        return registry.getConverter(clazz);
    }
}
