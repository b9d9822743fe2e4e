/*
 * A cached item that carries one extra code string, with equality and hash built on the
 * AbstractCacheItem result plus that code; two null codes count as equal.
 */
package com.belsavik.talrovo.sdk.model;

import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;

public class Label extends AbstractCacheItem {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Any difference found by the base class ends the check before code is compared.
        if (!super.equals(o)) return false;

        final Label label = (Label) o;

        return code != null ? code.equals(label.code) : label.code == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mixes code into the base hash with the usual 31 multiplier, using 0 for a null code.
        result = 31 * result + (code != null ? code.hashCode() : 0);
        return result;
    }
}
