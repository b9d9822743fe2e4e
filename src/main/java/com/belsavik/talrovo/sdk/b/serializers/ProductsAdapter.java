package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.EntryList;
import com.belsavik.talrovo.sdk.booking.model.OrderLine;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * A {@code JsonConverter} implementation to convert between {@link EntryList}
 * <p>Example Json for this adapter</p>
 * <code><pre>
 * {
 *  products: {@link OrderLine}[]
 * }
 * </pre></code>
 */
public class ProductsAdapter extends JsonConverter<EntryList> {

    ProductsAdapter(final JsonMapper context) {
        super(context, EntryList.class);
    }

    @Override
    protected EntryList fromJsonObject(final JSONObject source) {
        // Each element of "products" is requested as OrderLine. ProductQuantityAdapter is the
        // registered converter for that class.
        return new EntryList(getList(source, "products", OrderLine.class));
    }

    @Override
    protected JSONObject toJsonObject(final EntryList model) {
        final JSONObject entry = new JSONObject();
        putList(entry, "products", model.getEntries());
        return entry;
    }
}
