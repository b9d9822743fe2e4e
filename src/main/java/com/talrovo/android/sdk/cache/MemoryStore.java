package com.talrovo.android.sdk.cache;

import com.talrovo.c.store.ActivationBundle;
import com.talrovo.c.store.ActivationRecord;
import com.talrovo.c.store.ActivationRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The legacy stores keep each record as its JSON text, so the id a key-value store hands back is
 * the record itself: an object for a record, an array of objects for a bundle. This parses that
 * text into in-memory records and bundles.
 */
public class MemoryStore implements ActivationRepository {

    /**
     * An empty bundle with no stored text: its name and data are null.
     */
    @Override
    public ActivationBundle getDefaultBundle() {
        return new JsonBundle(new JSONArray(), null);
    }

    /**
     * Null for a null id or text that is not a JSON object.
     */
    @Override
    public ActivationRecord getRecord(String key) {
        if (key == null) {
            return null;
        }
        try {
            return new JsonRecord(new JSONObject(key));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Null for a null id or text that is not a JSON array.
     */
    @Override
    public ActivationBundle getBundle(String key) {
        if (key == null) {
            return null;
        }
        try {
            return new JsonBundle(new JSONArray(key), key);
        } catch (JSONException e) {
            return null;
        }
    }

    private static class JsonRecord implements ActivationRecord {
        private final JSONObject object;

        JsonRecord(JSONObject object) {
            this.object = object;
        }

        @Override
        public String getString(String key) {
            return object.isNull(key) ? null : object.optString(key);
        }

        @Override
        public ActivationBundle getBundle(String key) {
            JSONArray array = object.optJSONArray(key);
            return array == null ? null : new JsonBundle(array, array.toString());
        }

        /**
         * 0 when the value is absent or not a number.
         */
        @Override
        public long getTimestamp(String key) {
            return object.optLong(key);
        }
    }

    /**
     * Its name is the bundle's JSON text, and its data that text as UTF-8.
     */
    private static class JsonBundle implements ActivationBundle {
        private final JSONArray array;
        private final String text;

        JsonBundle(JSONArray array, String text) {
            this.array = array;
            this.text = text;
        }

        @Override
        public int size() {
            return array.length();
        }

        /**
         * Null for an element that is not an object.
         */
        @Override
        public ActivationRecord getRecord(int index) {
            JSONObject object = array.optJSONObject(index);
            return object == null ? null : new JsonRecord(object);
        }

        @Override
        public String getName() {
            return text;
        }

        @Override
        public byte[] getData() {
            return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
        }
    }
}
