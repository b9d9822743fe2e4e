/*
 * Checked exception carrying only a message, thrown by LuhnChecker.isValid on non-digit
 * characters.
 */
package com.belsavik.talrovo.sdk.exception.checksum;

public class ChecksumDigitException extends Exception {

    public ChecksumDigitException(final String message) {
        super(message);
    }
}
