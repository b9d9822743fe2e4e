/*
 * Immutable pair of two strings with value equality: two pairs are equal when both name and value
 * match, and the hash is built from the same two fields, so equal pairs hash alike.
 */
package com.belsavik.talrovo.sdk.model.common;

import java.util.Objects;

public class NameValuePair {

    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NameValuePair that = (NameValuePair) o;
        return name.equals(that.name) &&
                value.equals(that.value);
    }

    @Override public int hashCode() {
        return Objects.hash(name, value);
    }
}
