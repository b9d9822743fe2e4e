/*
 * An error cause with the fixed type "network.http.broker" and codes 101 to 103, each with a name.
 * The two-argument constructor delegates to the three-argument one with a null cause.
 */
package com.belsavik.talrovo.sdk.network;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class HttpBrokerException extends ErrorCause {

    public static final Integer CODE_101 = 101;
    public static final Integer CODE_102 = 102;
    public static final Integer CODE_103 = 103;
    public static final Integer CODE_MISSING_ENTITLEMENT = CODE_101;
    public static final Integer CODE_UNSUPPORTED_HTTP_METHOD = CODE_102;
    public static final Integer CODE_DECRYPTION_FAILED = CODE_103;
    /**
     * Unlike the other names, this one is not a code declared here: it reuses the UNEXPECTED_ERROR
     * constant inherited from ErrorCause, so its value comes from there.
     */
    public static final Integer CODE_UNEXPECTED_ERROR = UNEXPECTED_ERROR;

    public HttpBrokerException(Integer code, String message) {
        this(code, message, null);
    }

    public HttpBrokerException(Integer code, String message, ErrorCause cause) {
        super("network.http.broker", code, message, cause);
    }
}
