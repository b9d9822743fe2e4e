package com.belsavik.talrovo.sdk.error.user;

import com.belsavik.talrovo.sdk.errorcodes.StatusCodes;

/**
 * Codes of the backend's user service errors (broker error name "UserServiceError") that the SDK
 * acts on.
 */
public final class UserServiceError {

    /**
     * The session token in the request header is no longer valid; the account is logged out.
     */
    public static final Integer CODE_SESSION_INVALID = StatusCodes.CODE_11;

    private UserServiceError() {
    }
}
