package com.belsavik.talrovo.sdk.utils;

/**
 * Text that NumberParser could not read as a number.
 */
public class NumberParsingException extends Exception {

    public NumberParsingException(final String text) {
        super("Not a number: " + text);
    }
}
