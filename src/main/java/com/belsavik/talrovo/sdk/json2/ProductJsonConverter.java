/*
 * Converts a Product, built through its builder, to and from a JSONObject. The JSON keys map to
 * differently named Product fields: fareType to title, name to description, productStrapline to
 * category and size to duration.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.ticket.model.Product;

import org.json.JSONObject;

public class ProductJsonConverter extends JsonConverter {

    public ProductJsonConverter(final JsonMapper jsonMapper) {
        super(jsonMapper, Product.class);
    }

    /**
     * The builder setters are chained and build() comes last, so the Product is created only after
     * all four keys are read.
     */
    protected Product fromJson(final JSONObject jo) {
        return Product.builder()
                .setTitle(getString(jo, "fareType"))
                .setDescription(getString(jo, "name"))
                .setCategory(getString(jo, "productStrapline"))
                .setDuration(getInteger(jo, "size"))
                .build();
    }

    /**
     * Writes the reverse of the mapping in fromJson, so the same four keys carry the values back.
     */
    protected JSONObject toJson(final Product source) {
        final JSONObject jo = new JSONObject();
        putInteger(jo, "size", source.getDuration());
        putString(jo, "fareType", source.getTitle());
        putString(jo, "name", source.getDescription());
        putString(jo, "productStrapline", source.getCategory());
        return jo;
    }

    @Override
    protected Object fromJsonObject(final JSONObject jo) {
        return fromJson(jo);
    }

    @Override
    protected JSONObject toJsonObject(final Object source) {
        return toJson((Product) source);
    }
}
