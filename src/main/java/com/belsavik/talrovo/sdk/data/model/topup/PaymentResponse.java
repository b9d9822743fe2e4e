package com.belsavik.talrovo.sdk.data.model.topup;

import com.belsavik.talrovo.sdk.booking.model.ProductDetails;
import com.belsavik.talrovo.sdk.helper.ListUtils;

import java.util.List;

/**
 * The stored-value host's answer to a top-up: an error text when the payment was refused;
 * otherwise the outcome, the purchase id, the payment references and the new balance (amount and
 * currency, either may be absent).
 */
public class PaymentResponse {

    private final String error;
    private final String transactionId;
    private final String reference;
    private final List<ProductDetails> products;
    private final Long amount;
    private final String currency;

    public PaymentResponse(String error, String transactionId, String reference, List<ProductDetails> products,
                           Long amount, String currency) {
        this.error = error;
        this.transactionId = transactionId;
        this.reference = reference;
        this.products = ListUtils.copyOf(products);
        this.amount = amount;
        this.currency = currency;
    }

    public String getError() {
        return error;
    }

    /**
     * The outcome of the payment.
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * The purchase id.
     */
    public String getReference() {
        return reference;
    }

    /**
     * The payment references; a reference's title is its merchant reference.
     */
    public List<ProductDetails> getProducts() {
        return products;
    }

    public Long getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
