/*
 * Immutable label-and-price pair, the element type of a Basket's charges list.
 */
package com.belsavik.talrovo.sdk.ticket.model;

import java.util.Objects;

public class Charge {

    private final String label;
    private final Price price;

    public Charge(String label, Price price) {
        this.label = label;
        this.price = price;
    }

    public String getLabel() {
        return label;
    }

    public Price getPrice() {
        return price;
    }

    /**
     * label may be null on either side, but price is compared with a direct equals call and must
     * be non-null on this object. Two charges with the same Price and different labels are
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Charge charge = (Charge) o;
        return Objects.equals(label, charge.label) &&
                price.equals(charge.price);
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, price);
    }
}
