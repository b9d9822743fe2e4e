/*
 * Cache item holding one ProductGroup. Its factory builds that group from a list of selection keys
 * by wrapping them in a single ProductItem labelled "selectionKeys". Equality needs both
 * AbstractCacheItem's equals and equal groups.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;

import java.util.Collections;
import java.util.List;

public class SelectionRequest extends AbstractCacheItem {

    private final ProductGroup selection;

    public SelectionRequest(final ProductGroup selection) {
        this.selection = selection;
    }

    public ProductGroup getSelection() {
        return selection;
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
        final SelectionRequest that = (SelectionRequest) o;
        return (selection != null) ? (selection.equals(that.selection)) : (that.selection == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + ((selection != null) ? selection.hashCode() : 0);
        return result;
    }

    public static class SelectionFactory {

        public SelectionRequest createFromKeys(final List<String> selectionKeys) {
            // The literal "selectionKeys" is passed as the item's first constructor argument, and
            // the keys list is handed over as given.
            final ProductItem first = new ProductItem("selectionKeys", selectionKeys);
            // Collections.singletonList gives an immutable list of exactly one element. Any
            // attempt to add to or remove from that list throws UnsupportedOperationException.
            final ProductGroup second = new ProductGroup(Collections.singletonList(first));

            return new SelectionRequest(second);
        }
    }
}
