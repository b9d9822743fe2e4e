package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.Checkout;
import com.belsavik.talrovo.sdk.booking.model.PaymentInstrumentsResponse;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link PaymentInstrumentsResponse}</p>
 * <code><pre>
 * {
 *     paymentInstruments: [Checkout]
 * }
 * </pre></code>
 */
public class PaymentInstrumentsAdapter extends JsonConverter<PaymentInstrumentsResponse> {

    PaymentInstrumentsAdapter(final JsonMapper context) {
        super(context, PaymentInstrumentsResponse.class);
    }

    @Override
    protected PaymentInstrumentsResponse fromJsonObject(final JSONObject source) {
        return new PaymentInstrumentsResponse(getList(source, "paymentInstruments", Checkout.class));
    }

    @Override
    protected JSONObject toJsonObject(final PaymentInstrumentsResponse model) {
        final JSONObject entry = new JSONObject();
        putList(entry, "paymentInstruments", model.getPaymentInstruments());
        return entry;
    }
}
