/*
 * An error cause with the fixed type "jwt" and codes 100 to 103. It is built either with an inner
 * cause or, through the two-argument constructor, from a code and message alone.
 */
package com.belsavik.talrovo.sdk.jwt;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class JwtException extends ErrorCause {

    public JwtException(Integer code, String message, ErrorCause cause) {
        super("jwt", code, message, cause);
    }

    public JwtException(Integer code, String message) {
        super("jwt", code, message);
    }

    public static final Integer CODE_100 = 100;
    public static final Integer CODE_101 = 101;
    public static final Integer CODE_102 = 102;
    public static final Integer CODE_103 = 103;
}
