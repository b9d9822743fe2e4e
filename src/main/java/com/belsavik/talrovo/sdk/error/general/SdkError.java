package com.belsavik.talrovo.sdk.error.general;

import com.belsavik.talrovo.sdk.error.ErrorCause;

/**
 * Errors of the account barcode and travel token jobs, domain "abt" (account-based ticketing, the
 * domain their server errors are mapped into).
 */
public class SdkError extends ErrorCause {

    public static final Integer READ_FAILED = 100;
    public static final Integer WRITE_FAILED = 101;
    public static final Integer DELETE_FAILED = 102;
    public static final Integer NOT_ENABLED = 103;
    public static final Integer NOT_PERMITTED = 104;
    public static final Integer EMPTY_RESPONSE = 105;
    public static final Integer SERVER_ERROR = 106;
    public static final Integer NO_DATA = 107;
    public static final Integer BARCODE_ALREADY_ENROLLED = 108;
    public static final Integer NO_BARCODE_SCHEME = 109;
    public static final Integer GENERIC_ERROR = UNEXPECTED_ERROR;

    public SdkError(Integer code, String message) {
        super("abt", code, message);
    }

    public SdkError(Integer code, ErrorCause cause) {
        super("abt", code, cause);
    }

    public SdkError(Integer code, String message, ErrorCause cause) {
        super("abt", code, message, cause);
    }
}
