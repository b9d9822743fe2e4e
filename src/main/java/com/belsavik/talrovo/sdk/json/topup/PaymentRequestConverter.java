package com.belsavik.talrovo.sdk.json.topup;

import com.belsavik.talrovo.sdk.booking.model.Payment;
import com.belsavik.talrovo.sdk.data.model.topup.PaymentRequest;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.common.Location;
import com.belsavik.talrovo.sdk.order.model.PaymentCredentials;

import org.json.JSONObject;

/**
 * A top-up: {"amount": money, "payments": [Payment], "type": "TOPUP", "requestId", "productCode",
 * "accountToken", "userIdentity": {"appId", "accountId"}}.
 */
class PaymentRequestConverter extends JsonConverter<PaymentRequest> {

    PaymentRequestConverter(final JsonMapper mapper) {
        super(mapper, PaymentRequest.class);
    }

    @Override
    protected PaymentRequest fromJsonObject(final JSONObject json) {
        return new PaymentRequest(getObject(json, "amount", Location.class), getList(json, "payments", Payment.class),
                getString(json, "type"), getString(json, "requestId"), getString(json, "productCode"),
                getString(json, "accountToken"), getObject(json, "userIdentity", PaymentCredentials.class));
    }

    @Override
    protected JSONObject toJsonObject(final PaymentRequest request) {
        final JSONObject json = new JSONObject();
        putObject(json, "amount", request.getAmount());
        putList(json, "payments", request.getPayments());
        putString(json, "type", request.getType());
        putString(json, "requestId", request.getRequestId());
        putString(json, "productCode", request.getProductCode());
        putString(json, "accountToken", request.getAccountToken());
        putObject(json, "userIdentity", request.getUserIdentity());
        return json;
    }
}
