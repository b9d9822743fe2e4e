/*
 * An error cause with the fixed type "authentication.device". Its constructor forwards code,
 * message and inner cause to ErrorCause, and code 100 is its only constant.
 */
package com.belsavik.talrovo.sdk.authentication;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class DeviceAuthenticationException extends ErrorCause {

    public static final Integer CODE_100 = 100;

    public DeviceAuthenticationException(Integer code, String message, ErrorCause cause) {
        super("authentication.device", code, message, cause);
    }
}
