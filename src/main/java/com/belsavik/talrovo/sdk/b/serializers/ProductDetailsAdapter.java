package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.Address;
import com.belsavik.talrovo.sdk.booking.model.Contact;
import com.belsavik.talrovo.sdk.booking.model.ProductDetails;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link ProductDetails}</p>
 * <code><pre>
 * {
 *     amount: Price,
 *     merchantReference: String,
 *     contact: Contact,
 *     code: String,
 *     label: String,
 *     cardDetails: Address,
 *     reference: String
 * }
 * </pre></code>
 * One payment of a purchase as the backend took it.
 */
public class ProductDetailsAdapter extends JsonConverter<ProductDetails> {

    ProductDetailsAdapter(final JsonMapper context) {
        super(context, ProductDetails.class);
    }

    @Override
    protected ProductDetails fromJsonObject(final JSONObject source) {
        return new ProductDetails(getObject(source, "amount", Price.class),
                getString(source, "merchantReference"),
                getObject(source, "contact", Contact.class),
                getString(source, "code"),
                getString(source, "label"),
                getObject(source, "cardDetails", Address.class),
                getString(source, "reference"));
    }

    @Override
    protected JSONObject toJsonObject(final ProductDetails model) {
        final JSONObject entry = new JSONObject();
        putObject(entry, "amount", model.getSession());
        putString(entry, "merchantReference", model.getTitle());
        putObject(entry, "contact", model.getRange());
        putString(entry, "code", model.getCode());
        putString(entry, "label", model.getLabel());
        putObject(entry, "cardDetails", model.getAddress());
        putString(entry, "reference", model.getReference());
        return entry;
    }
}
