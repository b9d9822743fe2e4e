/*
 * Holds a named basket with a reference, a ProductDetails list, a description and a note, all
 * stored exactly as passed, with value equality over all five fields.
 */
package com.belsavik.talrovo.sdk.booking.model;

import java.util.List;
import java.util.Objects;

public class Basket {

    private final String name;
    private final String reference;
    private final List<ProductDetails> products;
    private final String description;
    private final String note;

    public Basket(final String name, final String reference, final List<ProductDetails> products, final String description, final String note) {
        this.name = name;
        this.reference = reference;
        // The products list is kept as the caller's reference, so changes made to that list after
        // construction show through getProducts and alter equals and hashCode results.
        this.products = products;
        this.description = description;
        this.note = note;
    }

    public String getName() {
        return name;
    }

    public String getReference() {
        return reference;
    }

    public List<ProductDetails> getProducts() {
        return products;
    }

    public String getDescription() {
        return description;
    }

    public String getNote() {
        return note;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final Basket basket = (Basket) o;
        // name and description go through Objects.equals and may be null on both sides, while
        // reference, products and note are compared with their own equals on this side, in that
        // order.
        return Objects.equals(name, basket.name) &&
                reference.equals(basket.reference) &&
                products.equals(basket.products) &&
                Objects.equals(description, basket.description) &&
                note.equals(basket.note);
    }

    @Override
    public int hashCode() {
        // Objects.hash tolerates nulls and uses the same five fields as equals, so equal baskets
        // give equal hashes.
        return Objects.hash(name, reference, products, description, note);
    }
}
