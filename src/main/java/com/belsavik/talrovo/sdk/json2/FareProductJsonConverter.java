/*
 * Converts a FareProduct to and from a JSONObject with keys size, fareType, name and strapline,
 * dispatching through the inherited fromJsonObject and toJsonObject.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.FareProduct;

import org.json.JSONObject;

public class FareProductJsonConverter extends JsonConverter {

    /**
     * The constructor has package access, so only code in this package can build this converter.
     */
    FareProductJsonConverter(final JsonMapper jsonMapper) {
        super(jsonMapper, FareProduct.class);
    }

    /**
     * Fills an empty FareProduct by setter; size is read as an integer and the other three keys as
     * strings, the same types toJson writes back.
     */
    protected FareProduct fromJson(final JSONObject jo) {
        final FareProduct product = new FareProduct();
        product.setSize(getInteger(jo, "size"));
        product.setFareType(getString(jo, "fareType"));
        product.setName(getString(jo, "name"));
        product.setStrapline(getString(jo, "strapline"));
        return product;
    }

    protected JSONObject toJson(final FareProduct source) {
        final JSONObject jo = new JSONObject();
        putInteger(jo, "size", source.getSize());
        putString(jo, "fareType", source.getFareType());
        putString(jo, "name", source.getName());
        putString(jo, "strapline", source.getStrapline());
        return jo;
    }

    @Override
    protected Object fromJsonObject(final JSONObject jo) {
        return fromJson(jo);
    }

    @Override
    protected JSONObject toJsonObject(final Object source) {
        return toJson((FareProduct) source);
    }

}
