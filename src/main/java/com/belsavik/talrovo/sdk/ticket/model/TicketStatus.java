/*
 * Holds three Integer usage values, three Dates, an Amount-typed state and an active flag,
 * compared by value on all eight fields. The Date getters return the stored objects directly, and
 * a static method hands out a new TicketBuilder.
 */
package com.belsavik.talrovo.sdk.ticket.model;

import com.belsavik.talrovo.sdk.ticketdata.TicketBuilder;
import com.belsavik.talrovo.sdk.model.common.Amount;

import java.util.Date;
import java.util.Objects;

public class TicketStatus {

    private final Integer maxUses;
    private final Integer usesLeft;
    /**
     * usesLeft and usesMade are stored independently of maxUses; nothing here checks that they add
     * up. For example, maxUses 10 with usesLeft 3 and usesMade 5 is accepted as given.
     */
    private final Integer usesMade;
    private final Date validFrom;
    private final Date validUntil;
    private final Date issuedAt;
    /**
     * state is typed as Amount, so its part in equality is whatever Amount.equals decides.
     */
    private final Amount state;
    private final boolean active;

    public TicketStatus(Integer maxUses,
                        Integer usesLeft,
                        Integer usesMade,
                        Date validFrom,
                        Date validUntil,
                        Date issuedAt,
                        Amount state,
                        boolean active) {
        this.maxUses = maxUses;
        this.usesLeft = usesLeft;
        this.usesMade = usesMade;
        this.validFrom = validFrom;
        this.validUntil = validUntil;
        this.issuedAt = issuedAt;
        this.state = state;
        this.active = active;
    }

    /**
     * Returns a new TicketBuilder on each call; this method shares no state with any TicketStatus
     * instance.
     */
    public static TicketBuilder builder() {
        return new TicketBuilder();
    }

    public Integer getMaxUses() {
        return maxUses;
    }

    public Integer getUsesLeft() {
        return usesLeft;
    }

    public Integer getUsesMade() {
        return usesMade;
    }

    /**
     * Returns the stored Date itself, the same object that equals and hashCode read.
     */
    public Date getValidFrom() {
        return validFrom;
    }

    public Date getValidUntil() {
        return validUntil;
    }

    public Date getIssuedAt() {
        return issuedAt;
    }

    public Amount getState() {
        return state;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The active flag is compared first. maxUses and usesMade are dereferenced and must be
     * non-null on this object, while usesLeft, the three Dates and state may be null on either
     * side. Dates compare by instant through Date.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TicketStatus that = (TicketStatus) o;
        return active == that.active &&
                maxUses.equals(that.maxUses) &&
                Objects.equals(usesLeft, that.usesLeft) &&
                usesMade.equals(that.usesMade) &&
                Objects.equals(validFrom, that.validFrom) &&
                Objects.equals(validUntil, that.validUntil) &&
                Objects.equals(issuedAt, that.issuedAt) &&
                Objects.equals(state, that.state);
    }

    @Override
    public int hashCode() {
        return Objects.hash(maxUses, usesLeft, usesMade, validFrom, validUntil, issuedAt, state, active);
    }
}
