/*
 * Wraps one string value, and two tags are equal when their values are equal or both null.
 */
package com.belsavik.talrovo.sdk.booking.model;

public class Tag {

    private final String value;

    public Tag(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        final Tag tag = (Tag) o;
        return (value != null) ? (value.equals(tag.value)) : (tag.value == null);
    }

    @Override
    public int hashCode() {
        // Uses the string's own hash, or 0 for null, so Tag("A") hashes to 65 just like "A".
        return (value != null) ? value.hashCode() : 0;
    }
}
