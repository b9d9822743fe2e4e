/*
 * Wraps a list of OfferDetails as an AbstractObject, passing the list through ListUtils.copyOf on
 * construction. Equality needs both the base-class equals and equal lists, element by element in
 * order.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.data.api.base.AbstractObject;
import com.belsavik.talrovo.sdk.helper.ListUtils;

import java.util.List;

public class OfferList extends AbstractObject {

    private final List<OfferDetails> offers;

    public OfferList(final List<OfferDetails> offers) {
        this.offers = ListUtils.copyOf(offers);
    }

    public List<OfferDetails> getOffers() {
        return offers;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final OfferList offerList = (OfferList) o;
        return (offers != null) ? (offers.equals(offerList.offers)) : (offerList.offers == null);
    }

    @Override
    public int hashCode() {
        // Starts from the AbstractObject hash so that the base state and the list both feed the
        // result, and a null list adds 0.
        int result = super.hashCode();
        result = 31 * result + ((offers != null) ? offers.hashCode() : 0);
        return result;
    }
}
