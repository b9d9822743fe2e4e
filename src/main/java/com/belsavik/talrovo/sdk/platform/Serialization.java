package com.belsavik.talrovo.sdk.platform;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The record a stored value is kept in.
 */
public final class Serialization {

    private Serialization() {
    }

    /**
     * A record of named text fields as a JSON object.
     */
    public static class Serializer {

        public String serialize(Map<String, String> fields) {
            return new JSONObject(fields).toString();
        }

        public Map<String, String> deserialize(String text) throws JSONException {
            final JSONObject json = new JSONObject(text);
            final Map<String, String> fields = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                final String key = keys.next();
                fields.put(key, json.getString(key));
            }
            return fields;
        }
    }
}
