/*
 * Immutable fare choice with a name, a code and a refundable flag, compared by value on all three
 * fields.
 */
package com.belsavik.talrovo.sdk.ticket.model;

import java.util.Objects;

public class FareOption {

    private final String name;
    private final String code;
    private final boolean refundable;

    public FareOption(String name, String code, boolean refundable) {
        this.name = name;
        this.code = code;
        this.refundable = refundable;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isRefundable() {
        return refundable;
    }

    /**
     * The refundable check runs first and short-circuits. name may be null on either side, while
     * code is dereferenced directly and must be non-null on this object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FareOption fareOption = (FareOption) o;
        return refundable == fareOption.refundable &&
                Objects.equals(name, fareOption.name) &&
                code.equals(fareOption.code);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, code, refundable);
    }
}
