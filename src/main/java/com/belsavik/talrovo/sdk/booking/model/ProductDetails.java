/*
 * Immutable product record of seven fields: a session Price, a Contact held as range, an Address
 * and four strings. equals and hashCode are written out by hand over the same fields in the same
 * order, so a field added to one must be added to the other to keep equal products hashing alike.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.ticket.model.Price;

public class ProductDetails {

    private final Price session;
    private final String title;
    private final Contact range;
    private final String code;
    private final String label;
    private final Address address;
    private final String reference;

    /**
     * All seven arguments are stored as given. code and label are adjacent Strings, so swapping
     * them at a call site compiles without complaint.
     */
    public ProductDetails(
        final Price session,
        final String title,
        final Contact range,
        final String code,
        final String label,
        final Address address,
        final String reference
    ) {
        this.session = session;
        this.title = title;
        this.range = range;
        this.code = code;
        this.label = label;
        this.address = address;
        this.reference = reference;
    }

    public Price getSession() {
        return session;
    }

    public String getTitle() {
        return title;
    }

    public Contact getRange() {
        return range;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public Address getAddress() {
        return address;
    }

    public String getReference() {
        return reference;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        final ProductDetails that = (ProductDetails) o;
        // Each check returns false at the first field that differs, with null matching only null.
        // The address check delegates to Address.equals, which compares street, city and postcode.
        if ((session != null) ? (!session.equals(that.session)) : (that.session != null)) {
            return false;
        }
        if ((title != null) ? (!title.equals(that.title)) : (that.title != null)) {
            return false;
        }
        if ((range != null) ? (!range.equals(that.range)) : (that.range != null)) {
            return false;
        }
        if ((code != null) ? (!code.equals(that.code)) : (that.code != null)) {
            return false;
        }
        if ((label != null) ? (!label.equals(that.label)) : (that.label != null)) {
            return false;
        }
        if ((address != null) ? (!address.equals(that.address)) : (that.address != null)) {
            return false;
        }
        return (reference != null) ? (reference.equals(that.reference)) : (that.reference == null);
    }

    @Override
    public int hashCode() {
        // A 31-based fold with nulls counted as 0. If only reference is set, the result is just
        // reference's hash, for example 65 for "A", because the leading zeros stay zero through
        // each multiply.
        int result = (session != null) ? session.hashCode() : 0;
        result = 31 * result + ((title != null) ? title.hashCode() : 0);
        result = 31 * result + ((range != null) ? range.hashCode() : 0);
        result = 31 * result + ((code != null) ? code.hashCode() : 0);
        result = 31 * result + ((label != null) ? label.hashCode() : 0);
        result = 31 * result + ((address != null) ? address.hashCode() : 0);
        result = 31 * result + ((reference != null) ? reference.hashCode() : 0);
        return result;
    }
}
