/*
 * Cache item holding a list of OrderLine entries, with a small factory that wraps a list in a new
 * EntryList. Equality needs both AbstractCacheItem's equals and equal entry lists, element by
 * element in order.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;

import java.util.List;

public class EntryList extends AbstractCacheItem {

    private final List<OrderLine> entries;

    public EntryList(final List<OrderLine> entries) {
        // The list is stored as given, so later edits by the caller appear in getEntries and in
        // equality.
        this.entries = entries;
    }

    public List<OrderLine> getEntries() {
        return entries;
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
        final EntryList that = (EntryList) o;
        return (entries != null) ? (entries.equals(that.entries)) : (that.entries == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + ((entries != null) ? entries.hashCode() : 0);
        return result;
    }

    public static class EntryListFactory {

        /**
         * Each call makes a fresh EntryList around res, and res may be null.
         */
        public EntryList create(final List<OrderLine> res) {
            return new EntryList(res);
        }
    }
}
