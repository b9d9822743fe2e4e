/*
 * Holds a list of OrderLine entries, a PaymentSource and a reference string, and compares baskets
 * by value over all three. It exposes no getters, so instances are only compared or hashed.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.helper.ListUtils;
import java.util.List;
import java.util.Objects;

public class Basket2 {
    private final List<OrderLine> entries;
    private final PaymentSource details;
    private final String reference;

    public Basket2(final List<OrderLine> entries, final PaymentSource details, final String reference) {
        // Entries go through ListUtils.copyOf rather than being kept as the caller's reference.
        this.entries = ListUtils.copyOf(entries);
        this.details = details;
        this.reference = reference;
    }

    /**
     * Two baskets are equal only when they are the same concrete class and all three fields match,
     * and a null matches only a null.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Basket2 basket2 = (Basket2) o;

        return Objects.equals(entries, basket2.entries) && Objects.equals(details, basket2.details) &&
                Objects.equals(reference, basket2.reference);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal baskets produce the same
        // hash.
        return Objects.hash(entries, details, reference);
    }
}
