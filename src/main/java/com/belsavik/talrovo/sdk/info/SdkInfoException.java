/*
 * An error cause with the fixed type "sdk.info" that only forwards the caller's code, message and
 * inner cause; it declares no code constants.
 */
package com.belsavik.talrovo.sdk.info;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class SdkInfoException extends ErrorCause {

    public SdkInfoException(Integer code, String message, ErrorCause cause) {
        super("sdk.info", code, message, cause);
    }
}
