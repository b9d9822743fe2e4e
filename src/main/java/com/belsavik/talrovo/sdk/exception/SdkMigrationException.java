package com.belsavik.talrovo.sdk.exception;

import com.belsavik.talrovo.sdk.error.ErrorCause;

/**
 * Thrown when the legacy data given to the builder could not be migrated.
 */
public class SdkMigrationException extends SdkRuntimeException {

    private final ErrorCause error;

    public SdkMigrationException(final ErrorCause error) {
        super(error.getFullDescription());
        this.error = error;
    }

    public ErrorCause getError() {
        return error;
    }
}
