package com.belsavik.talrovo.sdk.helper;

/**
 * An exception thrown if the color text is invalid.
 */
public class ColorFormatException extends Exception {

    public ColorFormatException(final String message) {
        super(message);
    }

    public ColorFormatException(final String message, final Throwable throwable) {
        super(message, throwable);
    }
}
