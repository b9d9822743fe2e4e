package com.belsavik.talrovo.sdk.model.ticket;

import java.util.Date;
import java.util.Objects;

public class TicketDetails {

    private final Integer ticketNumber;
    private final String productName;
    private final Date validFrom;
    private final Date validUntil;
    private final boolean usable;
    private final String reference;
    private final String description;
    private final AccountStatus status;

    public TicketDetails(
            Integer ticketNumber,
            String productName,
            Date validFrom,
            Date validUntil,
            boolean usable,
            String reference,
            String description,
            AccountStatus status
    ) {
        this.ticketNumber = ticketNumber;
        this.productName = productName;
        this.validFrom = validFrom;
        this.validUntil = validUntil;
        this.usable = usable;
        this.reference = reference;
        this.description = description;
        this.status = status;
    }

    /**
     * All eight fields are compared. Reference fields use null-safe Objects.equals, dates compare
     * by millisecond time, and status uses identity, which is exact for enum constants. hashCode
     * covers the same fields, so equal instances hash equally.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TicketDetails that = (TicketDetails) o;
        return usable == that.usable &&
                Objects.equals(ticketNumber, that.ticketNumber) &&
                Objects.equals(productName, that.productName) &&
                Objects.equals(validFrom, that.validFrom) &&
                Objects.equals(validUntil, that.validUntil) &&
                Objects.equals(reference, that.reference) &&
                Objects.equals(description, that.description) &&
                status == that.status;
    }

    @Override public int hashCode() {
        return Objects.hash(ticketNumber, productName, validFrom, validUntil, usable, reference, description, status);
    }
}
