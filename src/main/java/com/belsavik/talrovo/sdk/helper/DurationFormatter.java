package com.belsavik.talrovo.sdk.helper;

import java.util.concurrent.TimeUnit;

/**
 * Splits a duration in milliseconds into whole days, then the hours, minutes and seconds left
 * over: 90061000 ms gives 1 day, 1 hour, 1 minute, 1 second.
 */
public class DurationFormatter {

    public int getDays(final long millis) {
        return (int) TimeUnit.MILLISECONDS.toDays(millis);
    }

    public int getHours(final long millis) {
        return (int) (TimeUnit.MILLISECONDS.toHours(millis) % 24);
    }

    public int getMinutes(final long millis) {
        return (int) (TimeUnit.MILLISECONDS.toMinutes(millis) % 60);
    }

    public int getSeconds(final long millis) {
        return (int) (TimeUnit.MILLISECONDS.toSeconds(millis) % 60);
    }
}
