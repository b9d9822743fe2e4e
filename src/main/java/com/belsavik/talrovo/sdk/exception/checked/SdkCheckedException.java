/*
 * Checked counterpart of the SDK's runtime exception: callers must catch or declare it, and a
 * cause may be attached.
 */
package com.belsavik.talrovo.sdk.exception.checked;

public class SdkCheckedException extends Exception {

    public SdkCheckedException(final String message) {
        super(message);
    }

    public SdkCheckedException(final String message, final Throwable throwable) {
        super(message, throwable);
    }
}
