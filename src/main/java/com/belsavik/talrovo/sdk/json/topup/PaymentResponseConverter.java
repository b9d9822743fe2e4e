package com.belsavik.talrovo.sdk.json.topup;

import com.belsavik.talrovo.sdk.booking.model.ProductDetails;
import com.belsavik.talrovo.sdk.data.model.topup.PaymentResponse;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * A top-up's answer: {"error"} when the payment was refused ("CVV_FAIL" for a wrong security
 * code), otherwise {"outcome", "purchaseId", "paymentReferences": [payment reference], "amount",
 * "currency"} with the new balance.
 */
class PaymentResponseConverter extends JsonConverter<PaymentResponse> {

    PaymentResponseConverter(final JsonMapper mapper) {
        super(mapper, PaymentResponse.class);
    }

    @Override
    protected PaymentResponse fromJsonObject(final JSONObject json) {
        return new PaymentResponse(getString(json, "error"), getString(json, "outcome"),
                getString(json, "purchaseId"), getList(json, "paymentReferences", ProductDetails.class),
                getLong(json, "amount"), getString(json, "currency"));
    }

    @Override
    protected JSONObject toJsonObject(final PaymentResponse response) {
        final JSONObject json = new JSONObject();
        putString(json, "error", response.getError());
        putString(json, "outcome", response.getTransactionId());
        putString(json, "purchaseId", response.getReference());
        putList(json, "paymentReferences", response.getProducts());
        putLong(json, "amount", response.getAmount());
        putString(json, "currency", response.getCurrency());
        return json;
    }
}
