/*
 * Pairs a name with a list of codes, with the list stored through ListUtils.unmodifiableList.
 * Equality and hashing cover both fields.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.helper.ListUtils;
import java.util.List;

public class ProductItem {
    private final String name;
    private final List<String> codes;

    public ProductItem(final String name,
                       final List<String> codes) {
        this.name = name;
        this.codes = ListUtils.unmodifiableList(codes);
    }

    public String getName() {
        return name;
    }

    public List<String> getCodes() {
        return codes;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ProductItem that = (ProductItem) o;

        // The name is checked first, and a null on one side matches only a null on the other. The
        // codes then compare element by element, in order.
        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        return codes != null ? codes.equals(that.codes) : that.codes == null;

    }

    @Override
    public int hashCode() {
        // Takes name's hash (or 0), multiplies it by 31 and adds codes' hash (or 0). For example,
        // both fields null gives 0.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (codes != null ? codes.hashCode() : 0);
        return result;
    }
}
