package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.OfferDetails;
import com.belsavik.talrovo.sdk.booking.model.OfferList;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link OfferList}</p>
 * <code><pre>
 * {
 *     products: [OfferDetails]
 * }
 * </pre></code>
 */
public class OfferListAdapter extends JsonConverter<OfferList> {

    OfferListAdapter(final JsonMapper context) {
        super(context, OfferList.class);
    }

    @Override
    protected OfferList fromJsonObject(final JSONObject source) {
        return new OfferList(getList(source, "products", OfferDetails.class));
    }

    @Override
    protected JSONObject toJsonObject(final OfferList model) {
        final JSONObject entry = new JSONObject();
        putList(entry, "products", model.getOffers());
        return entry;
    }
}
