/*
 * Immutable value holding one ticket's product name, description, type, category, reference,
 * validity window and account status, with equality and hashing over all eight fields. Callers
 * pass the values positionally in the constructor's parameter order, which differs from the order
 * the fields are declared in.
 */
package com.belsavik.talrovo.sdk.model.ticket;

import java.util.Date;
import java.util.Objects;

public class TicketDetails {

    private final String type;
    private final String productName;
    /**
     * The Date fields keep the instances passed in; Date is mutable, so changing one after
     * construction changes this object's equality and hash.
     */
    private final Date validFrom;
    private final Date validUntil;
    private final String category;
    private final String reference;
    private final String description;
    private final AccountStatus status;

    /**
     * The values in the order TicketMapper passes the broker's entitlement: name, description,
     * type, category, id (the reference), validity and the account status.
     */
    public TicketDetails(
            String productName,
            String description,
            String type,
            String category,
            String reference,
            Date validFrom,
            Date validUntil,
            AccountStatus status
    ) {
        this.type = type;
        this.productName = productName;
        this.validFrom = validFrom;
        this.validUntil = validUntil;
        this.category = category;
        this.reference = reference;
        this.description = description;
        this.status = status;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TicketDetails that = (TicketDetails) o;
        // Every field is compared null-tolerantly, the dates through Date.equals (same instant)
        // and the status by identity, so a field that is null on both sides still matches.
        return Objects.equals(category, that.category) &&
                Objects.equals(type, that.type) &&
                Objects.equals(productName, that.productName) &&
                Objects.equals(validFrom, that.validFrom) &&
                Objects.equals(validUntil, that.validUntil) &&
                Objects.equals(reference, that.reference) &&
                Objects.equals(description, that.description) &&
                status == that.status;
    }

    @Override public int hashCode() {
        // Hashes the same eight fields equals compares, so equal details always hash alike.
        return Objects.hash(type, productName, validFrom, validUntil, category, reference, description, status);
    }
}
