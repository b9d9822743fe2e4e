package com.belsavik.talrovo.sdk.util;

import java.util.Date;

/**
 * Turns epoch milliseconds into dates.
 */
public class TimeConverter {

    /**
     * Null stays null.
     */
    public Date toDate(final Long millis) {
        return millis == null ? null : new Date(millis);
    }
}
