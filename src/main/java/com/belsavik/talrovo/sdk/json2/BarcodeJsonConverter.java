/*
 * Converts a Barcode to and from a JSONObject with five string keys and two boolean keys. The
 * inherited dispatch methods route to fromJson and toJson, which pair each key with exactly one
 * setter or getter.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.Barcode;

import org.json.JSONObject;

public class BarcodeJsonConverter extends JsonConverter {

    public BarcodeJsonConverter(final JsonMapper jsonMapper) {
        super(jsonMapper, Barcode.class);
    }

    /**
     * Starts from an empty Barcode and fills each field by setter; the getBoolean results for
     * primary and dynamic are handed straight to their setters.
     */
    protected Barcode fromJson(final JSONObject jo) {
        final Barcode barcode = new Barcode();
        barcode.setPayload(getString(jo, "payload"));
        barcode.setEncodingType(getString(jo, "encodingType"));
        barcode.setEncodingFormat(getString(jo, "encodingFormat"));
        barcode.setSymbology(getString(jo, "symbology"));
        barcode.setPrimary(getBoolean(jo, "primary"));
        barcode.setDynamic(getBoolean(jo, "dynamic"));
        barcode.setName(getString(jo, "name"));
        return barcode;
    }

    /**
     * Writes the seven keys that fromJson reads, with isPrimary and isDynamic feeding the two
     * boolean keys, so a Barcode survives a round trip field for field.
     */
    protected JSONObject toJson(final Barcode source) {
        final JSONObject jo = new JSONObject();
        putString(jo, "payload", source.getPayload());
        putString(jo, "encodingType", source.getEncodingType());
        putString(jo, "encodingFormat", source.getEncodingFormat());
        putString(jo, "symbology", source.getSymbology());
        putBoolean(jo, "primary", source.isPrimary());
        putBoolean(jo, "dynamic", source.isDynamic());
        putString(jo, "name", source.getName());
        return jo;
    }

    @Override
    protected Object fromJsonObject(final JSONObject jo) {
        return fromJson(jo);
    }

    @Override
    protected JSONObject toJsonObject(final Object source) {
        // A source that is not a Barcode throws ClassCastException here.
        return toJson((Barcode) source);
    }

}
