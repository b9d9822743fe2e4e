/*
 * An error cause whose type is simply "reset". Its constructor forwards code, message and inner
 * cause, and code 100 is its only constant.
 */
package com.belsavik.talrovo.sdk.common;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class ResetException extends ErrorCause {

    public static final Integer CODE_100 = 100;

    public ResetException(Integer code, String message, ErrorCause cause) {
        super("reset", code, message, cause);
    }
}
