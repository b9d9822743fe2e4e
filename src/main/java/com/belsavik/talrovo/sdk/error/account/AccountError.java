package com.belsavik.talrovo.sdk.error.account;

import com.belsavik.talrovo.sdk.error.ErrorCause;

/**
 * Errors of account creation, logout and password change, domain "account" (the domain their
 * service errors are mapped into).
 */
public class AccountError extends ErrorCause {

    public static final Integer ANOTHER_USER_LOGGED_IN = 100;
    public static final Integer NO_USER_LOGGED_IN = 101;
    public static final Integer NOT_LOGGED_IN = NO_USER_LOGGED_IN;
    public static final Integer INVALID_EMAIL = 102;
    public static final Integer WEAK_PASSWORD = 103;
    public static final Integer ACCOUNT_EXISTS = 104;
    public static final Integer INCORRECT_PASSWORD = 105;

    public AccountError(Integer code, String message, ErrorCause cause) {
        super("account", code, message, cause);
    }
}
