package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.OrderLine;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.order.model.Tariff;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link Tariff}</p>
 * <code><pre>
 * {
 *     subTotalAmount: Integer,
 *     totalAmount: Integer,
 *     items: [OrderLine],
 *     currencyCode: String,
 *     total: Long
 * }
 * </pre></code>
 * The products block of a purchase: the products' price, the payment due, the product lines and
 * their currency.
 */
public class TariffAdapter extends JsonConverter<Tariff> {

    TariffAdapter(final JsonMapper context) {
        super(context, Tariff.class);
    }

    @Override
    protected Tariff fromJsonObject(final JSONObject source) {
        return new Tariff(getInteger(source, "subTotalAmount"),
                getInteger(source, "totalAmount"),
                getList(source, "items", OrderLine.class),
                getString(source, "currencyCode"),
                getLong(source, "total"));
    }

    @Override
    protected JSONObject toJsonObject(final Tariff model) {
        final JSONObject entry = new JSONObject();
        putInteger(entry, "subTotalAmount", model.getQuantity());
        putInteger(entry, "totalAmount", model.getMaxQuantity());
        putList(entry, "items", model.getTiers());
        putString(entry, "currencyCode", model.getCurrency());
        putLong(entry, "total", model.getTotal());
        return entry;
    }
}
