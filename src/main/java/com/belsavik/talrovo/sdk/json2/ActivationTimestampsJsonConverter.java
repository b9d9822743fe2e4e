/*
 * Converts ActivationTimestamps to and from a compact JSONObject whose keys are ac, ast and fat,
 * with the base class dispatching through fromJsonObject and toJsonObject to the typed methods.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.ActivationTimestamps;

import org.json.JSONObject;

public class ActivationTimestampsJsonConverter extends JsonConverter {

    public ActivationTimestampsJsonConverter(final JsonMapper jsonMapper) {
        super(jsonMapper, ActivationTimestamps.class);
    }

    /**
     * The three keys go straight into the constructor in the order ac, ast, fat; toJson writes ac
     * from getActivationCount, ast from getActivationStartTimestamp and fat from
     * getFirstActivationTimestamp, so both sides must change together if a key is renamed.
     */
    protected ActivationTimestamps fromJson(final JSONObject jo) {
        return new ActivationTimestamps(getInteger(jo, "ac"), getLong(jo, "ast"), getLong(jo, "fat"));
    }

    protected JSONObject toJson(final ActivationTimestamps source) {
        final JSONObject jo = new JSONObject();
        putInteger(jo, "ac", source.getActivationCount());
        putLong(jo, "ast", source.getActivationStartTimestamp());
        putLong(jo, "fat", source.getFirstActivationTimestamp());
        return jo;
    }

    @Override
    protected Object fromJsonObject(final JSONObject jo) {
        return fromJson(jo);
    }

    @Override
    protected JSONObject toJsonObject(final Object source) {
        return toJson((ActivationTimestamps) source);
    }

}
