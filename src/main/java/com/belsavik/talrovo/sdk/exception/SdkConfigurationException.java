package com.belsavik.talrovo.sdk.exception;

import com.belsavik.talrovo.sdk.error.ErrorCause;

/**
 * Thrown when the SDK cannot start from the configuration it was given.
 */
public class SdkConfigurationException extends SdkRuntimeException {

    private final ErrorCause error;

    public SdkConfigurationException(final ErrorCause error) {
        super(error.getFullDescription());
        this.error = error;
    }

    public ErrorCause getError() {
        return error;
    }
}
