/*
 * Wraps a DeviceInfo that may be absent, recording its presence as a flag fixed at construction.
 */
package com.belsavik.talrovo.sdk.model.ticket;

import java.util.Objects;

public class OptionalDetails {

    /**
     * Passing this null constant to the constructor yields an instance whose isPresent is false.
     */
    public static final DeviceInfo EMPTY = null;

    private final DeviceInfo details;
    private final boolean present;

    public OptionalDetails(DeviceInfo details) {
        this.details = details;
        // Presence is derived once from the argument, so isPresent always agrees with whether
        // getDetails returns null.
        this.present = this.details != null;
    }

    public DeviceInfo getDetails() {
        return details;
    }

    public boolean isPresent() {
        return present;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OptionalDetails that = (OptionalDetails) o;
        return present == that.present &&
                Objects.equals(details, that.details);
    }

    @Override
    public int hashCode() {
        return Objects.hash(details, present);
    }
}
