/*
 * Immutable order record holding a Price account, a label, a Payment list, a Tariff detail, a
 * token and a PaymentCredentials header. Its equality and hash are written out field by field.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.order.model.PaymentCredentials;
import com.belsavik.talrovo.sdk.order.model.Tariff;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import java.util.List;

public class TicketOrder {

    private final PaymentCredentials header;
    private final String token;
    private final Price account;
    private final String label;
    private final List<Payment> items;
    private final Tariff detail;

    /**
     * Parameter order differs from field order: parameters come as account, label, items, detail,
     * token, header, while the fields are declared header first. Callers must follow the parameter
     * list, and since label and token are both Strings, swapping them compiles.
     */
    public TicketOrder(
        final Price account,
        final String label,
        final List<Payment> items,
        final Tariff detail,
        final String token,
        final PaymentCredentials header
    ) {
        // Assignments follow the field order rather than the parameter order. Every field is final
        // and set once, so this order has no effect.
        this.header = header;
        this.token = token;
        this.account = account;
        this.label = label;
        this.items = items;
        this.detail = detail;
    }

    public PaymentCredentials getHeader() {
        return header;
    }

    public String getToken() {
        return token;
    }

    public Price getAccount() {
        return account;
    }

    public String getLabel() {
        return label;
    }

    public List<Payment> getItems() {
        return items;
    }

    public Tariff getDetail() {
        return detail;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        final TicketOrder that = (TicketOrder) o;
        // Fields are checked in declaration order, header first, returning false at the first
        // mismatch. Null matches only null, and the items list must match element by element in
        // order.
        if ((header != null) ? (!header.equals(that.header)) : (that.header != null)) {
            return false;
        }
        if ((token != null) ? (!token.equals(that.token)) : (that.token != null)) {
            return false;
        }
        if ((account != null) ? (!account.equals(that.account)) : (that.account != null)) {
            return false;
        }
        if ((label != null) ? (!label.equals(that.label)) : (that.label != null)) {
            return false;
        }
        if ((items != null) ? (!items.equals(that.items)) : (that.items != null)) {
            return false;
        }
        return (detail != null) ? (detail.equals(that.detail)) : (that.detail == null);
    }

    @Override
    public int hashCode() {
        // Uses the same order as equals, with nulls counted as 0. With only detail set, the result
        // is just detail's hash, because the zero prefix stays zero through each multiply by 31.
        int result = (header != null) ? header.hashCode() : 0;
        result = 31 * result + ((token != null) ? token.hashCode() : 0);
        result = 31 * result + ((account != null) ? account.hashCode() : 0);
        result = 31 * result + ((label != null) ? label.hashCode() : 0);
        result = 31 * result + ((items != null) ? items.hashCode() : 0);
        result = 31 * result + ((detail != null) ? detail.hashCode() : 0);
        return result;
    }
}
