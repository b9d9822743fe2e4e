package com.belsavik.talrovo.sdk.exception;

/**
 * An argument passed to the SDK api is not valid.
 */
public class SdkInvalidArgumentException extends SdkRuntimeException {

    /**
     * Message only: no cause can be attached through this subclass.
     */
    public SdkInvalidArgumentException(final String message) {
        super(message);
    }

}
