/*
 * Immutable purchase result combining the product summary, the outcome and the device details,
 * compared by value.
 */
package com.belsavik.talrovo.sdk.model.ticket;

public class PurchaseResult {

    private final ProductQuantity summary;
    private final Outcome outcome;
    private final DeviceInfo details;

    public PurchaseResult(
            ProductQuantity summary,
            Outcome outcome,
            DeviceInfo details
    ) {
        this.summary = summary;
        this.outcome = outcome;
        this.details = details;
    }

    public ProductQuantity getSummary() {
        return summary;
    }

    public Outcome getOutcome() {
        return outcome;
    }

    public DeviceInfo getDetails() {
        return details;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PurchaseResult that = (PurchaseResult) o;

        // Summary and details may be null on either side; two nulls count as equal, while a null
        // and a non-null do not.
        if (summary != null ? !summary.equals(that.summary) : that.summary != null)
            return false;
        // Outcome is an enum, so an identity comparison is enough.
        if (outcome != that.outcome) return false;
        return !(details != null ? !details.equals(that.details) : that.details != null);

    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with the usual multiply-by-31 scheme, using 0 for a null
        // summary or details, over the same fields equals compares.
        int result = summary != null ? summary.hashCode() : 0;
        result = 31 * result + outcome.hashCode();
        result = 31 * result + (details != null ? details.hashCode() : 0);
        return result;
    }
}
