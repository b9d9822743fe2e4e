/*
 * Groups an account Price, a code, a label, a PaymentCredentials header and a Payment list into
 * one immutable value with null-tolerant equality over all five fields.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.order.model.PaymentCredentials;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import java.util.List;
import java.util.Objects;

public class OrderSummary {

    private final Price account;
    private final String code;
    private final List<Payment> items;
    private final String label;
    private final PaymentCredentials header;

    public OrderSummary(final Price account, final String code, final List<Payment> items, final String label, final PaymentCredentials header) {
        this.account = account;
        this.code = code;
        // The Payment list is kept as passed, so the caller and getItems share it and later edits
        // change equality.
        this.items = items;
        this.label = label;
        this.header = header;
    }

    public Price getAccount() {
        return account;
    }

    public String getCode() {
        return code;
    }

    public List<Payment> getItems() {
        return items;
    }

    public String getLabel() {
        return label;
    }

    public PaymentCredentials getHeader() {
        return header;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderSummary that = (OrderSummary) o;
        // Objects.equals runs on each field, so two summaries with every field null are equal, and
        // the lists match only with the same Payments in the same order.
        return Objects.equals(account, that.account) &&
                Objects.equals(code, that.code) &&
                Objects.equals(items, that.items) &&
                Objects.equals(label, that.label) &&
                Objects.equals(header, that.header);
    }

    @Override
    public int hashCode() {
        // Objects.hash runs over the same five fields, so with every field null it gives 31^5 =
        // 28629151.
        return Objects.hash(account, code, items, label, header);
    }
}
