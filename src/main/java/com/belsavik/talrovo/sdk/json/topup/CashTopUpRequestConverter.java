package com.belsavik.talrovo.sdk.json.topup;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.order.model.PaymentCredentials;
import com.belsavik.talrovo.sdk.platform.api.storedvalue.CashTopUpDetails;
import com.belsavik.talrovo.sdk.platform.api.storedvalue.CashTopUpRequest;

import org.json.JSONObject;

/**
 * A cash top-up barcode request: {"merchantId", "requestId", "userIdentity": {"appId",
 * "accountId"}, "methodId", "methodName", "details": {"currency", "minimumAmount",
 * "maximumAmount"}, "email"}.
 */
class CashTopUpRequestConverter extends JsonConverter<CashTopUpRequest> {

    CashTopUpRequestConverter(final JsonMapper mapper) {
        super(mapper, CashTopUpRequest.class);
    }

    @Override
    protected CashTopUpRequest fromJsonObject(final JSONObject json) {
        final JSONObject details = TopUpConverter.child(json, "details");
        return new CashTopUpRequest(getString(json, "merchantId"), getString(json, "requestId"),
                getObject(json, "userIdentity", PaymentCredentials.class),
                getString(json, "methodId"), getString(json, "methodName"),
                new CashTopUpDetails(getString(details, "currency"), getLongOrDefault(details, "minimumAmount", 0),
                        getLongOrDefault(details, "maximumAmount", 0)),
                getString(json, "email"));
    }

    @Override
    protected JSONObject toJsonObject(final CashTopUpRequest request) {
        final JSONObject details = new JSONObject();
        putString(details, "currency", request.getDetails().getCurrency());
        putLong(details, "minimumAmount", request.getDetails().getMinimumAmount());
        putLong(details, "maximumAmount", request.getDetails().getMaximumAmount());
        final JSONObject json = new JSONObject();
        putString(json, "merchantId", request.getMerchantId());
        putString(json, "requestId", request.getRequestId());
        putObject(json, "userIdentity", request.getUserIdentity());
        putString(json, "methodId", request.getMethodId());
        putString(json, "methodName", request.getMethodName());
        TopUpConverter.put(json, "details", details);
        putString(json, "email", request.getEmail());
        return json;
    }
}
