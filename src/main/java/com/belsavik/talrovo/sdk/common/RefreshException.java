/*
 * An error cause with the fixed type "common.refresh" that only forwards the caller's code,
 * message and inner cause; it declares no codes of its own.
 */
package com.belsavik.talrovo.sdk.common;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class RefreshException extends ErrorCause {

    public RefreshException(Integer code, String message, ErrorCause cause) {
        super("common.refresh", code, message, cause);
    }
}
