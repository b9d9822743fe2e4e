/*
 * Mutable wrapper around a list of Descriptor. Two Items are equal when their lists match element
 * by element in order, or when both are null.
 */
package com.belsavik.talrovo.sdk.model;

import java.util.List;

public class Items {

    private List<Descriptor> items;

    public List<Descriptor> getItems() {
        return items;
    }

    public void setItems(List<Descriptor> items) {
        this.items = items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Items items1 = (Items) o;

        return items != null ? items.equals(items1.items) : items1.items == null;
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0 while an empty list hashes to 1 under the List contract, so the
        // two never collide.
        return items != null ? items.hashCode() : 0;
    }
}
