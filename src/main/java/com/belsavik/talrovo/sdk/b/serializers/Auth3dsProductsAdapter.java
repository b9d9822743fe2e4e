package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.ItemDetail;
import com.belsavik.talrovo.sdk.booking.model.OrderSummary;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.order.model.Tariff;

import org.json.JSONObject;

/**
 * A {@code JsonConverter} implementation to convert between {@link ItemDetail}
 * <p>Example Json for this adapter</p>
 * <code><pre>
 * {
 *      auth3dsRequest: {@link OrderSummary},
 *      products: {@link Tariff}
 * }
 * </pre></code>
 */

public class Auth3dsProductsAdapter extends JsonConverter<ItemDetail> {

    Auth3dsProductsAdapter(final JsonMapper context) {
        super(context, ItemDetail.class);
    }

    @Override
    protected ItemDetail fromJsonObject(final JSONObject source) {
        // ItemDetail takes the OrderSummary first and the Tariff second. toJsonObject reads them back
        // through getItem and getDetail, so both keys round-trip.
        return new ItemDetail(getObject(source, "auth3dsRequest", OrderSummary.class),
                getObject(source, "products", Tariff.class));
    }

    @Override
    protected JSONObject toJsonObject(final ItemDetail model) {
        final JSONObject entry = new JSONObject();
        putObject(entry, "auth3dsRequest", model.getItem());
        putObject(entry, "products", model.getDetail());
        return entry;
    }
}
