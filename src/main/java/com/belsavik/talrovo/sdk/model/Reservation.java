/*
 * A cached item pairing a reference string with a Price, created from a Basket by
 * ReservationFactory. Equality first defers to AbstractCacheItem, then compares both fields
 * null-safely, and hashCode folds them into the base hash the same way.
 */
package com.belsavik.talrovo.sdk.model;

import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;
import com.belsavik.talrovo.sdk.ticket.model.Basket;
import com.belsavik.talrovo.sdk.ticket.model.Price;

public class Reservation extends AbstractCacheItem {

    private String reference;
    private Price ticket;

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Price getTicket() {
        return ticket;
    }

    public void setTicket(Price ticket) {
        this.ticket = ticket;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        Reservation that = (Reservation) o;

        if (reference != null ? !reference.equals(that.reference) : that.reference != null)
            return false;
        return ticket != null ? ticket.equals(that.ticket) : that.ticket == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (reference != null ? reference.hashCode() : 0);
        result = 31 * result + (ticket != null ? ticket.hashCode() : 0);
        return result;
    }

    public static class ReservationFactory {
        /**
         * Copies the basket code into reference and the basket total into ticket, leaving
         * inherited state as a new instance has it; a null basket throws NullPointerException.
         */
        public Reservation create(final Basket basket) {
            final Reservation reservation = new Reservation();
            reservation.setReference(basket.getBasketCode());
            reservation.setTicket(basket.getTotal());
            return reservation;
        }
    }

}
