package com.belsavik.talrovo.sdk.json.token;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.api.barcode.ResourceKey;

import org.json.JSONObject;

/**
 * The account barcode as the rider ETA barcode endpoints give it: "name", "value" and "version";
 * other fields are left to the stored text.
 */
class ResourceKeyConverter extends JsonConverter<ResourceKey> {

    ResourceKeyConverter(final JsonMapper mapper) {
        super(mapper, ResourceKey.class);
    }

    @Override
    protected ResourceKey fromJsonObject(final JSONObject json) {
        return new ResourceKey(getString(json, "name"), getString(json, "value"), getInteger(json, "version"));
    }

    @Override
    protected JSONObject toJsonObject(final ResourceKey value) {
        final JSONObject json = new JSONObject();
        putString(json, "name", value.getName());
        putString(json, "value", value.getValue());
        putInteger(json, "version", value.getVersion());
        return json;
    }
}
