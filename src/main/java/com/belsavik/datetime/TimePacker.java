package com.belsavik.datetime;

import java.util.Calendar;

public class TimePacker {

    /**
     * @param cal calendar representing the UTC time you would like packed.
     * @return short representing <code>cal</code>'s hour and minute. Logs to standard error if null is
     *         passed..
     */
    public static short packTime(Calendar cal) {
        if (cal == null) {
            System.err.println("TimeUtils.packTime() - null Calendar!");
        }

        return packHourMinute(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
    }

    /**
     * @return short representing <code>hour</code>, and <code>min</code>.
     */
    public static short packHourMinute(int hour, int min) {

        if (hour < 0 || hour > 23) {
            System.out.println("TimeUtils.packTime(" + hour + ", " + min + ") - ILLEGAL HOUR FIELD");
        }

        if (min < 0 || min > 59) {
            System.out.println("TimeUtils.packTime(" + hour + ", " + min + ") - ILLEGAL MINUTE FIELD");
        }

        // Convert hour, minute to a single integer containing hour and minute...
        // These numbers are 5 and 6 bits respectively, in the lower order bits...
        // Store hour into the higher order 5 bits (shift left 6 bits), and minute into the 6 lower bits...
        final int timeOfDay = ((hour & 0x001F) << 6) | ((min & 0x003F) << 0);

        return (short) timeOfDay;
    }
}
