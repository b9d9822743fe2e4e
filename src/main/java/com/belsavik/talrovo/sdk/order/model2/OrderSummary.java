/*
 * Immutable summary that ties an OrderOptions to three Location values (origin, destination and
 * return leg) and a reference string, with value equality over all five fields.
 */
package com.belsavik.talrovo.sdk.order.model2;

import com.belsavik.talrovo.sdk.model.common.Location;

import java.util.Objects;

public class OrderSummary {

    private final OrderOptions options;
    private final Location origin;
    private final Location destination;
    /**
     * returnLeg uses the same Location type as origin and destination and gets no separate
     * optional handling; equals requires it to be non-null like the others.
     */
    private final Location returnLeg;
    private final String reference;

    public OrderSummary(OrderOptions options,
                        Location origin,
                        Location destination,
                        Location returnLeg,
                        String reference) {
        this.options = options;
        this.origin = origin;
        this.destination = destination;
        this.returnLeg = returnLeg;
        this.reference = reference;
    }

    public OrderOptions getOptions() {
        return options;
    }

    public Location getOrigin() {
        return origin;
    }

    public Location getDestination() {
        return destination;
    }

    public Location getReturnLeg() {
        return returnLeg;
    }

    public String getReference() {
        return reference;
    }

    /**
     * Each field is dereferenced with equals, so all five must be non-null on this object.
     * Comparing options delegates to OrderOptions.equals, which in turn compares its flags and
     * lists.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OrderSummary that = (OrderSummary) o;
        return options.equals(that.options) &&
                origin.equals(that.origin) &&
                destination.equals(that.destination) &&
                returnLeg.equals(that.returnLeg) &&
                reference.equals(that.reference);
    }

    @Override
    public int hashCode() {
        return Objects.hash(options, origin, destination, returnLeg, reference);
    }
}
