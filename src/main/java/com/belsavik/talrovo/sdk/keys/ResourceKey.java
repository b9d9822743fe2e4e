/*
 * Value key of a name, a TicketStatus and an ExpiryWindow; equality and hashing cover all three,
 * and only the name is readable from outside.
 */
package com.belsavik.talrovo.sdk.keys;

import com.belsavik.talrovo.sdk.ticket.model.TicketStatus;

import java.util.Objects;

/**
 * Identifies a resource by its name,
 * state ({@link TicketStatus})
 * and expiry window ({@link ExpiryWindow}).
 */
public class ResourceKey {

    private final String name;
    private final TicketStatus source;
    private final ExpiryWindow range;

    public ResourceKey(String name, TicketStatus source, ExpiryWindow range) {
        this.name = name;
        this.source = source;
        this.range = range;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResourceKey that = (ResourceKey) o;
        // Objects.equals lets any field be null; two keys match only when all three match, the
        // window through ExpiryWindow's own field-by-field equals.
        return Objects.equals(name, that.name) &&
                Objects.equals(source, that.source) &&
                Objects.equals(range, that.range);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, source, range);
    }
}
