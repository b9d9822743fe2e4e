/*
 * Unchecked base exception for the SDK, taking a message and optionally the underlying cause.
 */
package com.belsavik.talrovo.sdk.exception;

public class SdkRuntimeException extends RuntimeException {

    public SdkRuntimeException(final String message) {
        super(message);
    }

    public SdkRuntimeException(final String message, final Throwable throwable) {
        super(message, throwable);
    }
}
