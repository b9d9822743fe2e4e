/*
 * Cache item carrying an Items payload. Equality needs the same runtime class, equal inherited
 * AbstractCacheItem state and equal details, where two nulls count as equal.
 */
package com.belsavik.talrovo.sdk.model;

import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;

public class DetailedEntry extends AbstractCacheItem {

    private Items details;

    public Items getDetails() {
        return details;
    }

    public void setDetails(Items details) {
        this.details = details;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        DetailedEntry that = (DetailedEntry) o;

        return details != null ? details.equals(that.details) : that.details == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: a superclass hash of 7 with null details gives 31 × 7 + 0 = 217.
        result = 31 * result + (details != null ? details.hashCode() : 0);
        return result;
    }
}
