package com.belsavik.talrovo.sdk.converters.json;

import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON payload of the SDK Configuration.
 */
public class JsonParser {

    public static JsonParser create() {
        return new JsonParser();
    }

    /**
     * @return the SdkConfig the text describes
     * @throws JSONException when the text is not a JSON object
     */
    public Object parse(String json) throws JSONException {
        return new SdkConfig(new JSONObject(json));
    }
}
