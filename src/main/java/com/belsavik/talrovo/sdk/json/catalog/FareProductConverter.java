package com.belsavik.talrovo.sdk.json.catalog;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.storage.catalog.FareProduct;

import org.json.JSONObject;

/**
 * A fare product and the ids of the stations it serves: {"id", "name", "stationIds": [int...],
 * "description", "active", "required"} (FareProduct's sequence, label and codes are id, name and
 * stationIds).
 */
class FareProductConverter extends JsonConverter<FareProduct> {

    FareProductConverter(final JsonMapper mapper) {
        super(mapper, FareProduct.class);
    }

    @Override
    protected FareProduct fromJsonObject(final JSONObject json) {
        return new FareProduct.FareProductBuilder(getInteger(json, "id"), getString(json, "name"))
                .setCodes(getList(json, "stationIds", Integer.class))
                .setDescription(getString(json, "description"))
                .setActive(getBoolean(json, "active"))
                .setRequired(getBoolean(json, "required"))
                .build();
    }

    @Override
    protected JSONObject toJsonObject(final FareProduct product) {
        final JSONObject json = new JSONObject();
        putInteger(json, "id", product.getSequence());
        putString(json, "name", product.getLabel());
        putList(json, "stationIds", product.getCodes());
        putString(json, "description", product.getDescription());
        putBoolean(json, "active", product.isActive());
        putBoolean(json, "required", product.isRequired());
        return json;
    }
}
