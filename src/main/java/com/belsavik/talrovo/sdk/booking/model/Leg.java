/*
 * Names a leg and pairs it with a Stop and a Waypoint, all fixed at construction and compared by
 * value.
 */
package com.belsavik.talrovo.sdk.booking.model;

import java.util.Objects;

public class Leg {
    private final String name;
    private final Stop primary;
    private final Waypoint secondary;

    public Leg(final String name,
               final Stop primary,
               final Waypoint secondary) {
        this.name = name;
        this.primary = primary;
        this.secondary = secondary;
    }

    public String getName() {
        return name;
    }

    public Stop getPrimary() {
        return primary;
    }

    public Waypoint getSecondary() {
        return secondary;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Leg leg = (Leg) o;

        // name is compared through its own equals, so equality expects a non-null name on this
        // side. primary and secondary may be null, and a null matches only a null.
        return name.equals(leg.name)
                && Objects.equals(primary, leg.primary)
                && Objects.equals(secondary, leg.secondary);

    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, so equal legs hash alike.
        return Objects.hash(name, primary, secondary);
    }
}
