/*
 * Identifier value made of four nullable strings, compared and hashed on all of them.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.order.model.Identifier;

import java.util.Objects;

public class ItemInfo implements Identifier {

    private String name;
    private String code;
    private String reference;
    private String description;

    public String getName() {
        return name;
    }

    /**
     * Returns the code field, whereas Identifier's getCode below returns description, so the two
     * code getters give different values.
     */
    public String getCode2() {
        return code;
    }

    public String getReference() {
        return reference;
    }

    /**
     * Serves Identifier.getCode from description, not from the field named code.
     */
    @Override
    public String getCode() {
        return description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemInfo itemInfo = (ItemInfo) o;
        // All four fields use Objects.equals, so nulls on both sides match.
        return Objects.equals(name, itemInfo.name) &&
                Objects.equals(code, itemInfo.code) &&
                Objects.equals(reference, itemInfo.reference) &&
                Objects.equals(description, itemInfo.description);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, code, reference, description);
    }
}
