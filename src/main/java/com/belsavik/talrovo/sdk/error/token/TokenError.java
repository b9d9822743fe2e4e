/*
 * Error type for the "token" domain with the single code 100; the constructor passes domain, code,
 * message and cause on to ErrorCause.
 */
package com.belsavik.talrovo.sdk.error.token;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class TokenError extends ErrorCause {

    public static final Integer errorCode100 = 100;

    public TokenError(final Integer code,
                      final String message,
                      final ErrorCause cause) {
        super("token",
                code,
                message,
                cause);
    }
}
