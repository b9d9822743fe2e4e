package com.belsavik.talrovo.sdk.json.ticket;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.TemplateConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A template file: every value of its top-level object, as text.
 */
class TemplateConfigConverter extends JsonConverter<TemplateConfig> {

    TemplateConfigConverter(final JsonMapper mapper) {
        super(mapper, TemplateConfig.class);
    }

    @Override
    protected TemplateConfig fromJsonObject(final JSONObject json) {
        final Map<String, String> values = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            final String key = keys.next();
            values.put(key, getString(json, key));
        }
        return new TemplateConfig(values);
    }

    @Override
    protected JSONObject toJsonObject(final TemplateConfig config) {
        final JSONObject json = new JSONObject();
        for (Map.Entry<String, String> value : config.getValues().entrySet()) {
            putString(json, value.getKey(), value.getValue());
        }
        return json;
    }
}
