/*
 * Mutable builder that collects the amount due, tariff details, session id, card credentials,
 * receipt email, transaction id and headers. build packs the first four into PaymentAccountInfo
 * and places the rest beside it in a PaymentRequest. Setters may run in any order, except that
 * withPaymentDue replaces the headers, so withHeaders must follow it to take effect. Fields never
 * set reach build as null.
 */
package com.belsavik.talrovo.sdk.payment.requests;

import com.belsavik.talrovo.sdk.order.model.LineItem;
import com.belsavik.talrovo.sdk.order.model.PaymentAccountInfo;
import com.belsavik.talrovo.sdk.order.model.PaymentCredentials;
import com.belsavik.talrovo.sdk.order.model.PaymentRequest;
import com.belsavik.talrovo.sdk.order.model.Tariff;
import com.belsavik.talrovo.sdk.ticket.model.Price;
import com.belsavik.talrovo.sdk.helper.CopyUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PaymentRequestBuilder {

    private Price paymentDue;
    private Tariff paymentDetails;
    private String sessionId;
    private PaymentCredentials credentials;
    private String receiptEmail;
    private String transactionId;
    private Map<String, String> headers;

    PaymentRequestBuilder withPaymentDue(Price paymentDue) {
        this.paymentDue = paymentDue;
        // Starting a new request clears any previously set headers.
        this.headers = new LinkedHashMap<>();
        return this;
    }

    PaymentRequestBuilder withPaymentDetails(
            Integer subTotalAmount,
            Integer totalAmount,
            List<LineItem> lineItems,
            String alias) {
        // Line items are converted with a new ItemConverter on each call, and the tariff's last
        // field is always null here.
        this.paymentDetails = new Tariff(
                subTotalAmount,
                totalAmount,
                new ItemConverter().convert(lineItems),
                alias,
                null);

        return this;
    }

    PaymentRequestBuilder withSessionId(String sessionId) {
        this.sessionId = sessionId;

        return this;
    }

    PaymentRequestBuilder withCredentials(String cardId, String cvv) {
        // Repeated calls replace the earlier card id and cvv, which stay in the builder until it
        // is discarded.
        this.credentials = new PaymentCredentials(cardId, cvv);

        return this;
    }

    PaymentRequestBuilder withReceiptEmail(String email) {
        this.receiptEmail = email;

        return this;
    }

    PaymentRequestBuilder withTransactionId(String transactionId) {
        this.transactionId = transactionId;

        return this;
    }

    PaymentRequestBuilder withHeaders(Map<String, String> headers) {
        // Replaces whatever headers were present, including the empty map from withPaymentDue.
        this.headers = CopyUtils.copyMap(headers);

        return this;
    }

    /**
     * Builder state is not cleared, so calling build again reuses the same values unless setters
     * change them.
     */
    PaymentRequest build() {
        return new PaymentRequest(
                new PaymentAccountInfo(
                        credentials,
                        sessionId,
                        paymentDue,
                        paymentDetails
                ),
                receiptEmail,
                transactionId,
                headers);
    }
}
