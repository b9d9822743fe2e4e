/*
 * Wraps a list of ProductItem entries, stored through ListUtils.unmodifiableList, and compares
 * groups by that list.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.helper.ListUtils;
import java.util.List;

public class ProductGroup {

    private final List<ProductItem> items;

    public ProductGroup(final List<ProductItem> items) {
        this.items = ListUtils.unmodifiableList(items);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ProductGroup that = (ProductGroup) o;

        // A null list equals only a null list. Otherwise list equality compares items pairwise, in
        // order.
        return items != null ? items.equals(that.items) : that.items == null;
    }

    @Override
    public int hashCode() {
        // Gives 0 for a null list, otherwise the list's own hash, which keeps it consistent with
        // equals.
        return items != null ? items.hashCode() : 0;
    }

    public List<ProductItem> getItems() {
        return items;
    }
}
