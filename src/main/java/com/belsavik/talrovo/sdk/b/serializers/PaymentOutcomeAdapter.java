/*
 * Converts a Basket to and from JSON with four string keys (error, outcome, purchaseId,
 * requestReference) and a paymentReferences array of ProductDetails. fromJsonObject passes the
 * values to the Basket constructor by position, and toJsonObject reads them back through getters
 * with other names.
 */
package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.Basket;
import com.belsavik.talrovo.sdk.booking.model.ProductDetails;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link Basket}<p>
 * <code><pre>
 * {
 *      error: String,
 *      outcome: String,
 *      paymentReferences: {@link ProductDetails}[],
 *      purchaseId: String,
 *      requestReference: String
 * }
 * </pre></code>
 */
public class PaymentOutcomeAdapter extends JsonConverter<Basket> {

    PaymentOutcomeAdapter(final JsonMapper context) {
        super(context, Basket.class);
    }

    @Override
    protected Basket fromJsonObject(final JSONObject source) {
        // The constructor order is error, outcome, paymentReferences, purchaseId,
        // requestReference, so the list sits third, between the strings.
        return new Basket(getString(source, "error"),
                getString(source, "outcome"),
                getList(source, "paymentReferences", ProductDetails.class),
                getString(source, "purchaseId"),
                getString(source, "requestReference")
        );
    }

    @Override
    protected JSONObject toJsonObject(final Basket model) {
        final JSONObject entry = new JSONObject();
        // error comes from getName, outcome from getReference, paymentReferences from getProducts,
        // purchaseId from getDescription and requestReference from getNote.
        putString(entry, "error", model.getName());
        putString(entry, "outcome", model.getReference());
        putList(entry, "paymentReferences", model.getProducts());
        putString(entry, "purchaseId", model.getDescription());
        putString(entry, "requestReference", model.getNote());

        return entry;
    }
}
