package com.belsavik.talrovo.sdk.error.common;

import com.belsavik.talrovo.sdk.error.ErrorCause;

/**
 * Errors of the account login and of the login status, domain "account.login" (the domain the
 * login's service errors are mapped into).
 */
public class ApiError extends ErrorCause {

    public static final Integer ANOTHER_USER_LOGGED_IN = 100;
    public static final Integer TOKEN_SAVE_FAILED = 101;
    public static final Integer UNEXPECTED_REASON = 102;
    public static final Integer DEVICE_SWITCH_MISSING = 103;
    public static final Integer INVALID_CREDENTIALS = 104;
    public static final Integer USER_BLOCKED = 105;
    public static final Integer NOT_ENABLED = 106;

    public ApiError(Integer code, String message) {
        super("account.login", code, message);
    }

    public ApiError(Integer code, String message, ErrorCause cause) {
        super("account.login", code, message, cause);
    }
}
