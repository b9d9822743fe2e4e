/*
 * Carries one offer's twenty attributes as a value built in a single constructor call, with final
 * fields and getters that hand back the stored references. These attributes include flags, counts,
 * a price, text amounts, tags and id lists. Two of its lists pass through ListUtils.copyOf on
 * entry, and the rest are stored as passed. equals and hashCode cover the same twenty fields in
 * the same order, so any field added must go into both to keep equal offers hashing alike.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.model.common.Amount;
import com.belsavik.talrovo.sdk.ticket.model.Price;
import com.belsavik.talrovo.sdk.helper.ListUtils;

import java.util.List;
import java.util.Objects;

/**
 * Offer value object with twenty fields, all boxed or references. Any of them may be null.
 */
public class OfferDetails {

    /**
     * Boxed Boolean with three states, true, false and null, so callers that unbox it must handle
     * null.
     */
    private final Boolean accountRequired;
    private final List<Integer> availableViaStations;
    private final String externalProductReference;
    private final String fareType;
    private final Amount helpText;
    /**
     * No relation between minQuantity, maxQuantity and limit is enforced here, and none of them is
     * range-checked, so each holds exactly the value passed.
     */
    private final Integer productId;
    private final String journeyId;
    private final Integer maxQuantity;
    private final String name;
    private final Price price;
    private final Amount purchaseDisclaimer;
    private final List<Tag> tags;
    private final Integer limit;
    private final String subBrandId;
    private final Integer minQuantity;
    private final Integer position;
    private final List<String> requiredFeatures;
    private final String productStrapline;
    private final List<String> ticketSymbols;
    private final List<Integer> transportModes;

    /**
     * Parameters are positional and many share a type: six Strings, five Integers and two Amounts.
     * Swapping two neighbours of the same type, such as minQuantity and position, compiles
     * silently and only shows up as wrong data.
     */
    public OfferDetails(
        final Boolean accountRequired,
        final List<Integer> availableViaStations,
        final String externalProductReference,
        final String fareType,
        final Amount helpText,
        final Integer productId,
        final String journeyId,
        final Integer maxQuantity,
        final String name,
        final Price price,
        final Amount purchaseDisclaimer,
        final List<Tag> tags,
        final Integer limit,
        final String subBrandId,
        final Integer minQuantity,
        final Integer position,
        final List<String> requiredFeatures,
        final String productStrapline,
        final List<String> ticketSymbols,
        final List<Integer> transportModes
    ) {
        // availableViaStations and tags pass through ListUtils.copyOf. requiredFeatures,
        // ticketSymbols and transportModes below are stored as given, so later changes to those
        // caller lists show through the getters.
        this.accountRequired = accountRequired;
        this.availableViaStations = ListUtils.copyOf(availableViaStations);
        this.fareType = fareType;
        this.helpText = helpText;
        this.productId = productId;
        this.journeyId = journeyId;
        this.maxQuantity = maxQuantity;
        this.name = name;
        this.price = price;
        this.purchaseDisclaimer = purchaseDisclaimer;
        this.tags = ListUtils.copyOf(tags);
        this.limit = limit;
        this.subBrandId = subBrandId;
        this.minQuantity = minQuantity;
        this.position = position;
        // externalProductReference is assigned out of declaration order. This has no effect,
        // since each field is set exactly once.
        this.externalProductReference = externalProductReference;
        this.requiredFeatures = requiredFeatures;
        this.productStrapline = productStrapline;
        this.ticketSymbols = ticketSymbols;
        this.transportModes = transportModes;
    }

    /**
     * Returns the Boolean as stored, so an if test on it auto-unboxes and throws
     * NullPointerException when it is null.
     */
    public Boolean getAccountRequired() {
        return accountRequired;
    }

    /**
     * Returns the value ListUtils.copyOf gave at construction, and no further copy is made here.
     * getTags works the same way.
     */
    public List<Integer> getAvailableViaStations() {
        return availableViaStations;
    }

    public String getExternalProductReference() {
        return externalProductReference;
    }

    public String getFareType() {
        return fareType;
    }

    public Amount getHelpText() {
        return helpText;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getJourneyId() {
        return journeyId;
    }

    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    public String getName() {
        return name;
    }

    public Price getPrice() {
        return price;
    }

    public Amount getPurchaseDisclaimer() {
        return purchaseDisclaimer;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getSubBrandId() {
        return subBrandId;
    }

    public Integer getMinQuantity() {
        return minQuantity;
    }

    public Integer getPosition() {
        return position;
    }

    /**
     * Returns the caller's list itself, so edits by either side after construction change this
     * offer's equals and hashCode. The same holds for ticketSymbols and transportModes.
     */
    public List<String> getRequiredFeatures() {
        return requiredFeatures;
    }

    public String getProductStrapline() {
        return productStrapline;
    }

    public List<String> getTicketSymbols() {
        return ticketSymbols;
    }

    public List<Integer> getTransportModes() {
        return transportModes;
    }

    /**
     * Every field goes through Objects.equals and may be null on either side.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final OfferDetails offer = (OfferDetails) o;
        // Fields are compared in declaration order, and && stops at the first mismatch. Lists
        // compare element by element in order, so the same tags in a different order make two
        // offers unequal.
        return Objects.equals(accountRequired, offer.accountRequired)
                && Objects.equals(availableViaStations, offer.availableViaStations)
                && Objects.equals(externalProductReference, offer.externalProductReference)
                && Objects.equals(fareType, offer.fareType)
                && Objects.equals(helpText, offer.helpText)
                && Objects.equals(productId, offer.productId)
                && Objects.equals(journeyId, offer.journeyId)
                && Objects.equals(maxQuantity, offer.maxQuantity)
                && Objects.equals(name, offer.name)
                && Objects.equals(price, offer.price)
                && Objects.equals(purchaseDisclaimer, offer.purchaseDisclaimer)
                && Objects.equals(tags, offer.tags)
                && Objects.equals(limit, offer.limit)
                && Objects.equals(subBrandId, offer.subBrandId)
                && Objects.equals(minQuantity, offer.minQuantity)
                && Objects.equals(position, offer.position)
                && Objects.equals(requiredFeatures, offer.requiredFeatures)
                && Objects.equals(productStrapline, offer.productStrapline)
                && Objects.equals(ticketSymbols, offer.ticketSymbols)
                && Objects.equals(transportModes, offer.transportModes);
    }

    @Override
    public int hashCode() {
        // Objects.hash starts at 1 and, for each value in this order, sets h = 31*h plus that
        // value's hash, or 0 for null. It uses exactly the fields of equals, so equal offers get
        // equal hashes.
        return Objects.hash(accountRequired, availableViaStations, externalProductReference, fareType, helpText, productId, journeyId, maxQuantity, name, price, purchaseDisclaimer, tags, limit, subBrandId,
            minQuantity, position, requiredFeatures, productStrapline, ticketSymbols, transportModes);
    }
}
