package com.belsavik.datetime;

import java.util.Calendar;

public class DatePacker {

    /**
     * The total number of bits available to store date fields.
     */
    static final int DATE_FIELD_LENGTH_BITS = 16;

    /**
     * The number of bits required to store the month 0-11.
     */
    private static final int DATE_FIELD_MONTH_LENGTH_BITS = 4;

    /**
     * The number of bits required to store the day of the month 1-31.
     */
    private static final int DATE_FIELD_DAY_LENGTH_BITS = 5;

    /**
     * @param cal a calendar set to the date [UTC] you wish to pack.
     * @return a short containing the packed date. The year resolution is 0 - 99, month
     *         resolution is 0 -11, day resolution is 1-31. Logs to standard error if null is passed.
     */
    public static final short packDate(Calendar cal) {
        if (cal == null) {
            System.err.println("DateUtils.packDate() ERROR - Attempt to pack a null date!");
        }
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        return packDateFromFullYear(year, month, day);
    }

    /**
     * @param year the <b>full</b> year in the form YYYY.
     * @param month the 0 based month enumation
     * @param day day of the month; 1 being the first, similar to Calendar.
     * @return a short representing the <code>year</code>, <code>month</code>, <code>day</code>
     */
    public static short packDateFromFullYear(int year, int month, int day) {
        return packYearMonthDay(year - 2000, month, day);
    }

    /**
     * @param year in the range 0-99 (year - 2000)
     * @param month the 0 based month enumation
     * @param day day of the month; 1 being the first, similar to Calendar.
     * @return a short representing the <code>year</code>, <code>month</code>, <code>day</code>
     */
    public static short packYearMonthDay(int year, int month, int day) {
        if (year < 0 || year > 99) {
            System.err.println("DateUtils.packDate() Attempt to pack date with invalid year: " + year + " ");
        }

        // Check month is 0 based!
        if (month < 0 || month > 11) {
            System.err.println("DateUtils.packDate() Attempt to pack date with invalid month: " + month + " ");
        }

        if (day < 0 || day > ((int) Math.pow(2, DATE_FIELD_DAY_LENGTH_BITS) - 1)) {
            System.err.println("DateUtils.packDate() Attempt to pack date with invalid day of the month: " + day
                    + " ");
        }

        return (short) ((year << (DATE_FIELD_MONTH_LENGTH_BITS + DATE_FIELD_DAY_LENGTH_BITS)) | (month << DATE_FIELD_DAY_LENGTH_BITS) | day);
    }

    public static final int compareInts(int i1, int i2) {
        if (i1 == i2) {
            return 0;
        }
        return i1 > i2 ? 1 : -1;
    }
}
