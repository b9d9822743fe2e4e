package com.belsavik.talrovo.sdk.config2;

import com.belsavik.talrovo.sdk.exception.checked.SdkCheckedException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class ExpiryDateChecker {

    /**
     * Throws when the expiry date has passed. A null date means the configuration never expires.
     */
    void checkExpiry(String expiryDateString) throws SdkCheckedException {
        if (expiryDateString == null) {
            // If no expiry date is set then do nothing.
            return;
        }

        // Parse the date string into a Date object.
        final Date expiryDate;
        try {
            final DateFormat dateFormat =
                    new SimpleDateFormat("yyyy-MM-dd");
            expiryDate = dateFormat.parse(expiryDateString);
        } catch (final ParseException exception) {
            throw new SdkCheckedException(
                    "The expiry date in the SDK Configuration data is not in the right format.",
                    exception);
        }

        // Check if the expiry date has passed.
        final Date currentDate = new Date();
        // The parsed date is midnight at the start of that day in the default time zone, so the
        // configuration counts as expired from the start of the expiry day itself.
        if (currentDate.after(expiryDate)) {
            final String message = "The SDK Configuration data expired on " + expiryDateString;
            throw new SdkCheckedException(message);
        }
    }
}
