/*
 * Base class for converting one model type to and from org.json objects: subclasses implement
 * fromJsonObject and toJsonObject, building them from the typed get and put helpers here. Nested
 * objects and object lists go back through the shared JsonMapper, which picks the converter
 * registered for the nested class, so one conversion can recurse through many converters. Getters
 * treat a missing key and JSON null alike, and JSONExceptions escape unchecked through rethrow.
 */
package com.belsavik.talrovo.sdk.json;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonConverter<T> {

    /**
     * Used only to resolve nested objects and list elements through the registry.
     */
    private final JsonMapper mapper;
    private final Class<T> type;

    protected JsonConverter(JsonMapper mapper, Class<T> type) {
        this.mapper = mapper;
        this.type = type;
    }

    /**
     * Malformed text fails with a JSONException while the JSONObject is parsed, before the
     * subclass sees anything.
     */
    public T fromJson(String json) throws JSONException {
        return fromJsonObject(new JSONObject(json));
    }

    public String toJson(T obj) throws JSONException {
        return toJsonObject(obj).toString();
    }

    Class<T> getType() {
        return type;
    }

    /**
     * isNull is true both for a missing key and for an explicit null, so both give null; a value
     * of the wrong kind raises JSONException through rethrow.
     */
    protected String getString(JSONObject json, String key) {
        try {
            return !json.isNull(key) ? json.getString(key) : null;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    protected void putString(JSONObject json, String key, String value) {
        putValue(json, key, value);
    }

    protected Double getDouble(JSONObject json, String key) {
        try {
            return json.isNull(key) ? null : json.getDouble(key);
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    protected void putDouble(JSONObject json, String key, Double value) {
        putValue(json, key, value);
    }

    protected Integer getInteger(JSONObject json, String key) {
        try {
            return json.isNull(key) ? null : json.getInt(key);
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    protected void putInteger(JSONObject json, String key, Integer value) {
        putValue(json, key, value);
    }

    protected Long getLong(JSONObject json, String key) {
        try {
            return !json.isNull(key) ? json.getLong(key) : null;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    /**
     * Unlike the other getters, this one does not throw for a missing key; it returns defaultValue
     * instead, so a missing key with default 0 gives 0.
     */
    protected long getLongOrDefault(JSONObject json, String key, long defaultValue) {
        return json.optLong(key, defaultValue);
    }

    protected void putLong(JSONObject json, String key, Long value) {
        putValue(json, key, value);
    }

    protected Boolean getBoolean(JSONObject json, String key) {
        try {
            return !json.isNull(key) ? json.getBoolean(key) : null;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    protected void putBoolean(JSONObject json, String key, Boolean value) {
        putValue(json, key, value);
    }

    protected void putBigDecimal(JSONObject json, String key, BigDecimal value) {
        putValue(json, key, value);
    }

    /**
     * The number passes through a double, and BigDecimal.valueOf takes that double's shortest
     * decimal form: 12.5 in the JSON becomes 12.5, and digits beyond double precision are not
     * kept.
     */
    protected BigDecimal getBigDecimal(JSONObject json, String key) {
        try {
            return !json.isNull(key) ? BigDecimal.valueOf(json.getDouble(key)) : null;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    /**
     * Dates are stored as epoch milliseconds, matching what putDate writes with getTime: a stored
     * 1000 becomes one second after the epoch.
     */
    protected Date getDate(JSONObject json, String key) {
        try {
            return !json.isNull(key) ? new Date(json.getLong(key)) : null;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    protected void putDate(JSONObject json, String key, Date value) {
        if (value == null) {
            putValue(json, key, null);
        } else {
            putValue(json, key, value.getTime());
        }
    }

    /**
     * Writing JSONObject.NULL keeps the key present as a JSON null, whereas org.json's put with a
     * plain null removes the key.
     */
    private void putValue(JSONObject json, String key, Object value) {
        try {
            if (value == null) {
                json.put(key, JSONObject.NULL);
            } else {
                json.put(key, value);
            }
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    /**
     * The child is decoded by whichever converter the mapper has registered for clazz; if none is
     * registered, the registry throws SdkRuntimeException.
     */
    protected <V> V getObject(JSONObject json, String key, Class<V> clazz) {
        try {
            if (json.isNull(key)) {
                return null;
            } else {
                JSONObject child = json.getJSONObject(key);
                return mapper.fromJsonObject(child, clazz);
            }
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    protected <V> void putObject(JSONObject json, String key, V value) {
        // The nested converter is chosen by the value's runtime class, not by V.
        putValue(json, key, value == null ? null : mapper.toJsonObject(value));
    }

    protected <V> List<V> getList(JSONObject json, String key, Class<V> clazz) {
        try {
            if (json.isNull(key)) {
                return null;
            } else {
                return parseArray(json.getJSONArray(key), clazz);
            }
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    protected <V> void putList(JSONObject json, String key, List<V> value) {
        putValue(json, key, toJsonArray(value));
    }

    /**
     * A JSON null element becomes a null entry, so positions stay aligned with the array; model
     * types must be JSON objects, and scalar kinds go to parseArrayItem.
     */
    private <V> List<V> parseArray(JSONArray jsonArray, Class<V> clazz) throws JSONException {
        List<V> result = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            V item;
            if (jsonArray.get(i).equals(JSONObject.NULL)) {
                item = null;
            } else if (isObjectType(clazz)) {
                JSONObject object = jsonArray.getJSONObject(i);
                item = mapper.fromJsonObject(object, clazz);
            } else {
                item = parseArrayItem(jsonArray, i, clazz);
            }
            result.add(item);
        }
        return result;
    }

    /**
     * The branch is chosen for each element by its runtime class, so a list that mixes strings and
     * model objects writes each kind its own way.
     */
    private <V> JSONArray toJsonArray(List<V> list) {
        if (list == null) {
            return null;
        }
        JSONArray result = new JSONArray();
        for (V item : list) {
            if (item == null) {
                result.put(JSONObject.NULL);
            } else if (isObjectType(item.getClass())) {
                JSONObject obj = mapper.toJsonObject(item);
                result.put(obj);
            } else {
                result.put(item);
            }
        }
        return result;
    }

    /**
     * Reached only for the five classes that isObjectType rejects, tested in the same order; the
     * final throw covers any class outside them.
     */
    private <V> V parseArrayItem(JSONArray array, int position, Class<V> clazz)
            throws JSONException {

        V item;
        if (String.class.isAssignableFrom(clazz)) {
            item = ((V) array.getString(position));
        } else if (Boolean.class.isAssignableFrom(clazz)) {
            item = ((V) Boolean.valueOf(array.getBoolean(position)));
        } else if (Long.class.isAssignableFrom(clazz)) {
            item = ((V) Long.valueOf(array.getLong(position)));
        } else if (Double.class.isAssignableFrom(clazz)) {
            item = ((V) Double.valueOf(array.getDouble(position)));
        } else if (Integer.class.isAssignableFrom(clazz)) {
            item = ((V) Integer.valueOf(array.getInt(position)));
        } else {
            throw new JSONException(
                    "Failed parsing item at position " + position + " in this JSONArray:" + array
                            .toString());
        }
        return item;
    }

    private boolean isObjectType(Class clazz) {
        return !String.class.isAssignableFrom(clazz) && !Boolean.class
                .isAssignableFrom(clazz) && !Long.class
                .isAssignableFrom(clazz) && !Double.class
                .isAssignableFrom(clazz) && !Integer.class
                .isAssignableFrom(clazz);
    }

    protected abstract T fromJsonObject(JSONObject json);

    protected abstract JSONObject toJsonObject(T obj);

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The RuntimeException return type lets callers write throw rethrow(e), so the compiler
        // sees the catch branch end; the method never returns, and E is inferred as an unchecked
        // type at each call site.
        throw (E) thrown;
    }
}
