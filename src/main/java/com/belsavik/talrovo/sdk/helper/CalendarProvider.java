package com.belsavik.talrovo.sdk.helper;

import java.util.Calendar;

/**
 * Provides access to system calendar functions
 */
public class CalendarProvider {

    /**
     * Each call returns a new Calendar for the default time zone and locale.
     */
    public Calendar newCalendar() {
        return Calendar.getInstance();
    }

}
