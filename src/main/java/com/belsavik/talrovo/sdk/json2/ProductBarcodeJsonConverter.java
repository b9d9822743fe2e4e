/*
 * Converts a FareOption to and from a JSONObject with keys name, symbology and dynamic. The key
 * names differ from the FareOption accessors they pair with, so the mapping is fixed here rather
 * than following names.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.ticket.model.FareOption;

import org.json.JSONObject;

public class ProductBarcodeJsonConverter extends JsonConverter {

    public ProductBarcodeJsonConverter(final JsonMapper jsonMapper) {
        super(jsonMapper, FareOption.class);
    }

    /**
     * Values go to the FareOption constructor in the order name, symbology, dynamic; a dynamic
     * result other than Boolean.TRUE, including null, becomes false.
     */
    protected FareOption fromJson(final JSONObject jo) {
        return new FareOption(
                getString(jo, "name"),
                getString(jo, "symbology"),
                Boolean.TRUE.equals(getBoolean(jo, "dynamic")));
    }

    /**
     * symbology is written from getCode and dynamic from isRefundable; renaming either key means
     * changing fromJson as well.
     */
    protected JSONObject toJson(final FareOption source) {
        final JSONObject jo = new JSONObject();
        putString(jo, "name", source.getName());
        putString(jo, "symbology", source.getCode());
        putBoolean(jo, "dynamic", source.isRefundable());
        return jo;
    }

    @Override
    protected Object fromJsonObject(final JSONObject jo) {
        return fromJson(jo);
    }

    @Override
    protected JSONObject toJsonObject(final Object source) {
        return toJson((FareOption) source);
    }

}
