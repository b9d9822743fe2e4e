/*
 * Converts a ProductGroup to and from a JSON object whose single "data" key holds an array of
 * ProductItem entries.
 */
package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.ProductGroup;
import com.belsavik.talrovo.sdk.booking.model.ProductItem;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link ProductGroup}<p>
 * <code><pre>
 * {
 *      data: {@link ProductItem}[]
 * }
 * </pre></code>
 */
public class DataAdapter extends JsonConverter<ProductGroup> {

    DataAdapter(final JsonMapper context) {
        super(context, ProductGroup.class);
    }

    @Override
    protected ProductGroup fromJsonObject(final JSONObject source) {
        // ProductItem.class is passed as the element type for the "data" array, and the resulting
        // list is the only ProductGroup constructor argument.
        return new ProductGroup(getList(source, "data", ProductItem.class));
    }

    @Override
    protected JSONObject toJsonObject(final ProductGroup model) {
        final JSONObject entry = new JSONObject();
        // Writes getItems back under "data", the same key that fromJsonObject reads, so the output
        // has the shape the parser expects.
        putList(entry, "data", model.getItems());
        return entry;
    }
}
