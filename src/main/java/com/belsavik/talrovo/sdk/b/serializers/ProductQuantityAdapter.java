/*
 * Converts an OrderLine to and from a JSON object that holds the integers productId and quantity,
 * using the integer helpers of JsonConverter.
 */
package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.OrderLine;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * A {@code JsonConverter} implementation to convert between {@link OrderLine}
 * <p>Example Json for this adapter</p>
 * <code><pre>
 * {
 *   productId: Integer,
 *   quantity: Integer
 * }
 * </pre></code>
 */
public class ProductQuantityAdapter extends JsonConverter<OrderLine> {

    /**
     * The constructor is public, so code outside this package can create the adapter directly with
     * its own mapper.
     */
    public ProductQuantityAdapter(final JsonMapper context) {
        super(context, OrderLine.class);
    }

    @Override
    protected OrderLine fromJsonObject(final JSONObject source) {
        // productId is the first constructor argument and quantity the second. Both are read as
        // integers, so swapping them would still compile.
        return new OrderLine(
                getInteger(source, "productId"),
                getInteger(source, "quantity")
        );
    }

    @Override
    protected JSONObject toJsonObject(final OrderLine model) {
        final JSONObject entry = new JSONObject();
        putInteger(entry, "productId", model.getProductId());
        putInteger(entry, "quantity", model.getQuantity());
        return entry;
    }
}
