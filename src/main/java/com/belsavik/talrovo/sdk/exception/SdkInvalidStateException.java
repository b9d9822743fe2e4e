package com.belsavik.talrovo.sdk.exception;

/**
 * The SDK internal state is not valid.
 */
public class SdkInvalidStateException extends SdkRuntimeException {

    /**
     * Message only: no cause can be attached through this subclass.
     */
    public SdkInvalidStateException(final String message) {
        super(message);
    }

}
