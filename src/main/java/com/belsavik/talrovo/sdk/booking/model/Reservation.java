/*
 * Holds a code, a label and two string lists, tags and aliases, stored as passed and returned as
 * is. Equality covers all four fields.
 */
package com.belsavik.talrovo.sdk.booking.model;

import java.util.List;
import java.util.Objects;

public class Reservation {

    private final String code;
    private final String label;
    private final List<String> tags;
    private final List<String> aliases;

    public Reservation(final String code,
                       final String label,
                       final List<String> tags,
                       final List<String> aliases) {
        this.code = code;
        this.label = label;
        this.tags = tags;
        this.aliases = aliases;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getAliases() {
        return aliases;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Reservation that = (Reservation) o;

        // Every field is compared through its own equals, tags first, so equality expects all four
        // to be non-null on this side. Lists compare element by element, in order.
        return tags.equals(that.tags) &&
                code.equals(that.code) &&
                label.equals(that.label) &&
                aliases.equals(that.aliases);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the same four fields in the same tags-first order as equals, so equal
        // reservations hash alike.
        return Objects.hash(tags, code, label, aliases);
    }
}
