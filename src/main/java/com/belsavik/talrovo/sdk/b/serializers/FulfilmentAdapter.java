package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.data.booking.fulfilment.Fulfilment;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link Fulfilment}</p>
 * <code><pre>
 * {
 *     amount: Long,
 *     currencyCode: String
 * }
 * </pre></code>
 * A stored-value balance.
 */
public class FulfilmentAdapter extends JsonConverter<Fulfilment> {

    FulfilmentAdapter(final JsonMapper context) {
        super(context, Fulfilment.class);
    }

    @Override
    protected Fulfilment fromJsonObject(final JSONObject source) {
        return new Fulfilment(new Fulfilment.Location(getLong(source, "amount"), getString(source, "currencyCode")));
    }

    @Override
    protected JSONObject toJsonObject(final Fulfilment model) {
        final JSONObject entry = new JSONObject();
        putLong(entry, "amount", model.getLocation().getLatitude());
        putString(entry, "currencyCode", model.getLocation().getLongitude());
        return entry;
    }
}
