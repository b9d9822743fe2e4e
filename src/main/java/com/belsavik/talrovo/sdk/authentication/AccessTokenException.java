/*
 * An error cause for access-token failures: both constructors pass the fixed type
 * "authentication.token.access" to ErrorCause with the caller's code and message, one also
 * chaining an inner cause.
 */
package com.belsavik.talrovo.sdk.authentication;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class AccessTokenException extends ErrorCause {

    public static final Integer CODE_100 = 100;

    public static final Integer CODE_101 = 101;

    /**
     * Code 102 is not defined here: the set jumps from 101 to 103.
     */
    public static final Integer CODE_103 = 103;

    public static final Integer CODE_104 = 104;

    public AccessTokenException(Integer code, String message) {
        super("authentication.token.access", code, message);
    }

    public AccessTokenException(Integer code, String message, ErrorCause cause) {
        super("authentication.token.access", code, message, cause);
    }
}
