package com.belsavik.talrovo.sdk.helper;

import java.util.Date;

public class TimeProvider {


    /**
     * Returns the current time expressed in milliseconds since January 1, 1970 GMT.
     *
     * @return The current time expressed in milliseconds.
     */
    public Long currentMillis() {
        // Milliseconds since the epoch, returned as a boxed Long.
        return new Date().getTime();
    }
}
