/*
 * Immutable ticket record combining a name, a location Price, a Tariff detail, a code, a note and
 * a PaymentCredentials header, all of which may be null under its equality.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.order.model.PaymentCredentials;
import com.belsavik.talrovo.sdk.order.model.Tariff;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import java.util.Objects;

public class TicketInfo {

    private final String name;
    private final Price location;
    private final Tariff detail;
    private final String code;
    private final String note;
    private final PaymentCredentials header;

    /**
     * Arguments are stored in the order given. name, code and note are all Strings, at positions
     * one, four and five, so mixing them up still compiles.
     */
    public TicketInfo(
        final String name,
        final Price location,
        final Tariff detail,
        final String code,
        final String note,
        final PaymentCredentials header
    ) {
        this.name = name;
        this.location = location;
        this.detail = detail;
        this.code = code;
        this.note = note;
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public Price getLocation() {
        return location;
    }

    public Tariff getDetail() {
        return detail;
    }

    public String getCode() {
        return code;
    }

    public String getNote() {
        return note;
    }

    public PaymentCredentials getHeader() {
        return header;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final TicketInfo that = (TicketInfo) o;
        // Objects.equals runs on all six fields, stopping at the first mismatch, and a null field
        // matches only null.
        return Objects.equals(name, that.name) &&
                Objects.equals(location, that.location) &&
                Objects.equals(detail, that.detail) &&
                Objects.equals(code, that.code) &&
                Objects.equals(note, that.note) &&
                Objects.equals(header, that.header);
    }

    @Override
    public int hashCode() {
        // Objects.hash runs over the same six fields in the same order, so with every field null
        // it returns 31^6 = 887503681.
        return Objects.hash(name, location, detail, code, note, header);
    }
}
