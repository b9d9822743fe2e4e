/*
 * An error cause with the fixed type "authentication.device.access" and codes 100 and 101. Its
 * only constructor hands the caller's code, message and inner cause straight to ErrorCause.
 */
package com.belsavik.talrovo.sdk.authentication;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class DeviceAccessException extends ErrorCause {

    public static final Integer CODE_100 = 100;

    public static final Integer CODE_101 = 101;

    public DeviceAccessException(Integer code, String message, ErrorCause cause) {
        super("authentication.device.access", code, message, cause);
    }
}
