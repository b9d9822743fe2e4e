package com.belsavik.talrovo.sdk.ticket.model;

import java.util.Date;
import java.util.Objects;

/**
 * A ticket's usage-period status for display: whether it has a usage period and is in it now, the
 * time an activation now would last until the period's expiry, whether it can be activated (the
 * duration warning then applies) and whether a started period is running out unused.
 */
public class TicketDisplayConfig {

    private final boolean usagePeriod;
    private final boolean inUsagePeriod;
    private final long duration;
    private final Date expiryDate;
    private final boolean available;
    private final boolean useItOrLoseItWarningNeeded;

    public TicketDisplayConfig(boolean usagePeriod, boolean inUsagePeriod, long duration, Date expiryDate,
                               boolean available, boolean useItOrLoseItWarningNeeded) {
        this.usagePeriod = usagePeriod;
        this.inUsagePeriod = inUsagePeriod;
        this.duration = duration;
        this.expiryDate = expiryDate;
        this.available = available;
        this.useItOrLoseItWarningNeeded = useItOrLoseItWarningNeeded;
    }

    public boolean hasUsagePeriod() {
        return usagePeriod;
    }

    public boolean isInUsagePeriod() {
        return inUsagePeriod;
    }

    /**
     * Milliseconds.
     */
    public long getDuration() {
        return duration;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isUseItOrLoseItWarningNeeded() {
        return useItOrLoseItWarningNeeded;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final TicketDisplayConfig that = (TicketDisplayConfig) o;
        return usagePeriod == that.usagePeriod && inUsagePeriod == that.inUsagePeriod && duration == that.duration
                && available == that.available && useItOrLoseItWarningNeeded == that.useItOrLoseItWarningNeeded
                && Objects.equals(expiryDate, that.expiryDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(usagePeriod, inUsagePeriod, duration, expiryDate, available, useItOrLoseItWarningNeeded);
    }
}
