/*
 * Value holding a date, a start and end long and an active flag in final fields, with equals and
 * hashCode covering all four.
 */
package com.belsavik.talrovo.sdk.keys;

import java.util.Date;
import java.util.Objects;

public class ExpiryWindow {

    private final Date date;
    private final long start;
    private final long end;
    private final boolean active;

    public ExpiryWindow(Date date, long start, long end, boolean active) {
        this.date = date;
        this.start = start;
        this.end = end;
        this.active = active;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals an ExpiryWindow, which keeps
        // equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        ExpiryWindow that = (ExpiryWindow) o;
        // The primitives compare with ==, and date goes through Objects.equals, so two windows
        // with null dates can be equal.
        return start == that.start &&
                end == that.end &&
                active == that.active &&
                Objects.equals(date, that.date);
    }

    @Override
    public int hashCode() {
        return Objects.hash(date, start, end, active);
    }
}
