package com.belsavik.talrovo.sdk.platform.api.storedvalue;

import com.belsavik.talrovo.sdk.order.model.PaymentCredentials;

/**
 * A request for a barcode to top a stored-value account up with cash at a retailer: the merchant,
 * the request's id, who pays, the cash method, the amounts it takes and the account's e-mail.
 */
public class CashTopUpRequest {

    private final String merchantId;
    private final String requestId;
    private final PaymentCredentials userIdentity;
    private final String methodId;
    private final String methodName;
    private final CashTopUpDetails details;
    private final String email;

    public CashTopUpRequest(String merchantId, String requestId, PaymentCredentials userIdentity, String methodId,
                            String methodName, CashTopUpDetails details, String email) {
        this.merchantId = merchantId;
        this.requestId = requestId;
        this.userIdentity = userIdentity;
        this.methodId = methodId;
        this.methodName = methodName;
        this.details = details;
        this.email = email;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getRequestId() {
        return requestId;
    }

    public PaymentCredentials getUserIdentity() {
        return userIdentity;
    }

    public String getMethodId() {
        return methodId;
    }

    public String getMethodName() {
        return methodName;
    }

    public CashTopUpDetails getDetails() {
        return details;
    }

    public String getEmail() {
        return email;
    }
}
