/*
 * Immutable pair of a Location and a reference string, compared by value on both fields.
 */
package com.belsavik.talrovo.sdk.order.model2;

import com.belsavik.talrovo.sdk.model.common.Location;

import java.util.Objects;

public class ItemReference {

    private final Location item;
    private final String reference;

    public ItemReference(Location item, String reference) {
        this.item = item;
        this.reference = reference;
    }

    public Location getItem() {
        return item;
    }

    public String getReference() {
        return reference;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ItemReference that = (ItemReference) o;
        // item and reference must be non-null on this object because equals is called on them
        // directly; hashCode, via Objects.hash, accepts nulls in either field.
        return item.equals(that.item) && reference.equals(that.reference);
    }

    @Override
    public int hashCode() {
        return Objects.hash(item, reference);
    }
}
