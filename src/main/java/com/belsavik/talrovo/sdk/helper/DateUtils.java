/*
 * Defensive Date copies: copyOrNull passes null through, while copy requires a non-null date.
 */
package com.belsavik.talrovo.sdk.helper;

import java.util.Date;

public class DateUtils {

    public static Date copyOrNull(final Date date) {
        if (date == null) {
            return null;
        } else {
            return copy(date);
        }
    }

    public static Date copy(final Date date) {
        return new Date(date.getTime());
    }
}
