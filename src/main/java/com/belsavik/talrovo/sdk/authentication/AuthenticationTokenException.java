/*
 * An error cause with the fixed type "authentication.token". Its one constructor always takes a
 * code, a message and an inner cause, and only code 100 is declared.
 */
package com.belsavik.talrovo.sdk.authentication;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class AuthenticationTokenException extends ErrorCause {

    public static final Integer CODE_100 = 100;

    public AuthenticationTokenException(Integer code, String message, ErrorCause cause) {
        super("authentication.token", code, message, cause);
    }
}
