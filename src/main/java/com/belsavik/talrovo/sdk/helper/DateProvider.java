/*
 * Supplies the current time as a new Date on each call.
 */
package com.belsavik.talrovo.sdk.helper;

import java.util.Date;

public class DateProvider {

    public Date now() {
        return new Date();
    }
}
