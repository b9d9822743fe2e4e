package com.belsavik.talrovo.sdk.data.model.topup;

import com.belsavik.talrovo.sdk.booking.model.Payment;
import com.belsavik.talrovo.sdk.helper.ListUtils;
import com.belsavik.talrovo.sdk.model.common.Location;
import com.belsavik.talrovo.sdk.order.model.PaymentCredentials;

import java.util.List;

/**
 * A top-up of a stored-value account: the amount, how it is paid, the kind of request ("TOPUP"),
 * its id, the product code, the account and who pays.
 */
public class PaymentRequest {

    private final Location amount;
    private final List<Payment> payments;
    private final String type;
    private final String requestId;
    private final String productCode;
    private final String accountToken;
    private final PaymentCredentials userIdentity;

    public PaymentRequest(Location amount, List<Payment> payments, String type, String requestId, String productCode,
                          String accountToken, PaymentCredentials userIdentity) {
        this.amount = amount;
        this.payments = ListUtils.copyOf(payments);
        this.type = type;
        this.requestId = requestId;
        this.productCode = productCode;
        this.accountToken = accountToken;
        this.userIdentity = userIdentity;
    }

    public Location getAmount() {
        return amount;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public String getType() {
        return type;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getAccountToken() {
        return accountToken;
    }

    public PaymentCredentials getUserIdentity() {
        return userIdentity;
    }
}
