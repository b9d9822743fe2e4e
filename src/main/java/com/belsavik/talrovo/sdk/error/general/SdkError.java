package com.belsavik.talrovo.sdk.error.general;

import com.belsavik.talrovo.sdk.error.ErrorCause;

/**
 * Errors of the account barcode store, domain "sdk".
 */
public class SdkError extends ErrorCause {

    public static final Integer READ_FAILED = 100;
    public static final Integer WRITE_FAILED = 101;
    public static final Integer DELETE_FAILED = 102;

    public SdkError(Integer code, String message) {
        super("sdk", code, message);
    }

    public SdkError(Integer code, ErrorCause cause) {
        super("sdk", code, cause);
    }

    public SdkError(Integer code, String message, ErrorCause cause) {
        super("sdk", code, message, cause);
    }
}
