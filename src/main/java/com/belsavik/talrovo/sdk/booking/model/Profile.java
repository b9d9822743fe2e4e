/*
 * Holds a ticket profile: three flags, passenger options, product codes, fee lines, an
 * ItemReference validity, a Timestamp timeframe, tags and a Reservation. Values are fixed at
 * construction and exposed through getters. tags, which keeps the caller's reference, takes part
 * in equals and hashCode like every other field.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.order.model2.ItemReference;
import com.belsavik.talrovo.sdk.order.model.ExtraOption;
import com.belsavik.talrovo.sdk.order.model.Line;
import com.belsavik.talrovo.sdk.order.model.Timestamp;
import com.belsavik.talrovo.sdk.helper.ListUtils;
import java.util.List;
import java.util.Objects;

/**
 * Ticket profile. passengers, productCodes and fees go through ListUtils.copyOf, while tags is
 * stored as the caller passed it.
 */
public class Profile {
    private final boolean printable;
    private final boolean transferable;
    private final boolean active;
    private final List<ExtraOption> passengers;
    private final List<String> productCodes;
    private final List<Line> fees;
    private final ItemReference validity;
    private final Timestamp timeframe;
    private final List<String> tags;
    private final Reservation pricing;

    /**
     * Parameters start with active and then printable and transferable, while the fields and
     * equals list printable first. All three are boolean, so passing them in the wrong position
     * swaps them without any error.
     */
    public Profile(final boolean active,
                   final boolean printable,
                   final boolean transferable,
                   final List<ExtraOption> passengers,
                   final List<String> productCodes,
                   final List<Line> fees,
                   final ItemReference validity,
                   final Timestamp timeframe,
                   final List<String> tags,
                   final Reservation pricing) {

        this.active = active;
        this.printable = printable;
        this.transferable = transferable;
        this.passengers = ListUtils.copyOf(passengers);
        this.productCodes = ListUtils.copyOf(productCodes);
        this.fees = ListUtils.copyOf(fees);
        this.validity = validity;
        this.timeframe = timeframe;
        this.tags = tags;
        this.pricing = pricing;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPrintable() {
        return printable;
    }

    public boolean isTransferable() {
        return transferable;
    }

    public List<ExtraOption> getPassengers() {
        return passengers;
    }

    public List<String> getProductCodes() {
        return productCodes;
    }

    public List<Line> getFees() {
        return fees;
    }

    public ItemReference getValidity() {
        return validity;
    }

    public Timestamp getTimeframe() {
        return timeframe;
    }

    public Reservation getPricing() {
        return pricing;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Profile profile = (Profile) o;

        // passengers, productCodes, fees and tags are compared through their own equals, so
        // equality expects each to be non-null on this side. validity, timeframe and pricing go
        // through Objects.equals and may be null. List comparisons are order-sensitive.
        return printable == profile.printable &&
                transferable == profile.transferable &&
                active == profile.active &&
                passengers.equals(profile.passengers) &&
                productCodes.equals(profile.productCodes) &&
                fees.equals(profile.fees) &&
                Objects.equals(validity, profile.validity) &&
                Objects.equals(timeframe, profile.timeframe) &&
                tags.equals(profile.tags) &&
                Objects.equals(pricing, profile.pricing);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields as equals, so equal profiles hash alike. tags is the caller's
        // own list, so changing it afterward changes the hash.
        return Objects.hash(printable, transferable, active, passengers, productCodes, fees, validity, timeframe, tags, pricing);
    }
}
