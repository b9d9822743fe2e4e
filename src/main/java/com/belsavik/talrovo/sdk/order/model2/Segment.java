/*
 * Immutable named leg running from one Location to another, with null-tolerant value equality over
 * name, from and to.
 */
package com.belsavik.talrovo.sdk.order.model2;

import com.belsavik.talrovo.sdk.model.common.Location;

import java.util.Objects;

public class Segment {

    private final String name;
    private final Location from;
    private final Location to;

    public Segment(String name, Location from, Location to) {
        this.name = name;
        this.from = from;
        this.to = to;
    }

    public String getName() {
        return name;
    }

    public Location getFrom() {
        return from;
    }

    public Location getTo() {
        return to;
    }

    /**
     * Every field goes through Objects.equals, so any of them may be null. Direction matters: a
     * segment from A to B differs from one named the same that runs from B to A.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Segment segment = (Segment) o;
        return Objects.equals(name, segment.name) &&
                Objects.equals(from, segment.from) &&
                Objects.equals(to, segment.to);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, from, to);
    }
}
