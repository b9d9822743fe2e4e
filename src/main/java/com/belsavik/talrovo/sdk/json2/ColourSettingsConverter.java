/*
 * Converts ColourSettings to and from a flat JSON object with three keys: a colour string, a
 * boolean flag and an integer duration in seconds. The base JsonConverter's two hooks,
 * fromJsonObject and toJsonObject, are overridden here and forward to the typed fromJson and
 * toJson.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.internal.model.ticket.ColourSettings;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

public class ColourSettingsConverter extends JsonConverter {

    /**
     * Package-private, so only classes in this package can create it; it hands ColourSettings to
     * the base class as the handled type.
     */
    ColourSettingsConverter(JsonMapper jsonMapper) {
        super(jsonMapper, ColourSettings.class);
    }

    @Override
    protected Object fromJsonObject(final JSONObject json) {
        return fromJson(json);
    }

    @Override
    protected JSONObject toJsonObject(final Object object) {
        return toJson((ColourSettings) object);
    }

    /**
     * The three values go to the ColourSettings constructor by position, so their order here must
     * match that constructor's parameter order.
     */
    protected ColourSettings fromJson(final JSONObject json) {
        return new ColourSettings(
            this.getString(json, "colour"),
            this.getBoolean(json, "unsyncedActivationEnabled"),
            this.getInteger(json, "recentActivationDurationInSeconds"));
    }

    protected JSONObject toJson(final ColourSettings colourSettings) {

        final JSONObject json = new JSONObject();

        this.putString(json, "colour", colourSettings.getColour());
        this.putBoolean(json, "unsyncedActivationEnabled",
            colourSettings.isUnsyncedActivationEnabled());
        this.putInteger(json, "recentActivationDurationInSeconds",
            colourSettings.getRecentActivationDurationInSeconds());

        return json;
    }
}
