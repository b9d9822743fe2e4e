package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.internal.booking.model.Transaction;
import java.util.List;

/**
 * The reply to a purchase that may need 3-D Secure: a non-empty error means the payment was
 * refused; the transactions carry the challenge the payer has to pass.
 */
public class PurchaseV2Response {

    private final String error;
    private final String outcome;
    private final List<Transaction> transactions;
    private final String purchaseId;
    private final String requestReference;

    public PurchaseV2Response(final String error, final String outcome, final List<Transaction> transactions, final String purchaseId, final String requestReference) {
        this.error = error;
        this.outcome = outcome;
        this.transactions = transactions;
        this.purchaseId = purchaseId;
        this.requestReference = requestReference;
    }

    public String getError() {
        return error;
    }

    public String getOutcome() {
        return outcome;
    }

    public List<Transaction> getTransactions() {
        return transactions;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getRequestReference() {
        return requestReference;
    }
}
