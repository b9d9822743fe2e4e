package com.belsavik.talrovo.sdk.json.topup;

import com.belsavik.talrovo.sdk.booking.model.ProductDetails;
import com.belsavik.talrovo.sdk.data.model.topup.PaymentResponse;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A top-up's answer: {"error"} when the payment was refused ("CVV_FAIL" for a wrong security
 * code), otherwise {"outcome", "purchaseId", "paymentReferences": [{"merchantReference"}],
 * "amount", "currency"} with the new balance.
 */
class PaymentResponseConverter extends JsonConverter<PaymentResponse> {

    PaymentResponseConverter(final JsonMapper mapper) {
        super(mapper, PaymentResponse.class);
    }

    @Override
    protected PaymentResponse fromJsonObject(final JSONObject json) {
        final List<ProductDetails> references = new ArrayList<>();
        final JSONArray array = json.optJSONArray("paymentReferences");
        for (int i = 0; array != null && i < array.length(); i++) {
            final JSONObject reference = array.optJSONObject(i);
            references.add(new ProductDetails(null,
                    reference == null ? null : getString(reference, "merchantReference"), null, null, null, null, null));
        }
        return new PaymentResponse(getString(json, "error"), getString(json, "outcome"),
                getString(json, "purchaseId"), references, getLong(json, "amount"), getString(json, "currency"));
    }

    @Override
    protected JSONObject toJsonObject(final PaymentResponse response) {
        final JSONObject json = new JSONObject();
        putString(json, "error", response.getError());
        putString(json, "outcome", response.getTransactionId());
        putString(json, "purchaseId", response.getReference());
        final JSONArray references = new JSONArray();
        for (final ProductDetails details : response.getProducts()) {
            final JSONObject reference = new JSONObject();
            putString(reference, "merchantReference", details.getTitle());
            references.put(reference);
        }
        TopUpConverter.put(json, "paymentReferences", references);
        putLong(json, "amount", response.getAmount());
        putString(json, "currency", response.getCurrency());
        return json;
    }
}
