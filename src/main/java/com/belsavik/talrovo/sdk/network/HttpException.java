package com.belsavik.talrovo.sdk.network;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class HttpException extends ErrorCause {

    /**
     * These boxed values lie above the Integer cache range, so compare codes with equals, not ==.
     */
    public static final Integer CODE_400 = 400;
    public static final Integer CODE_401 = 401;
    public static final Integer CODE_404 = 404;
    public static final Integer CODE_409 = 409;
    public static final Integer CODE_502 = 502;

    public static final Integer CODE_755 = 755;

    /**
     * 755 is the certificate code; the other names say what a code stands for.
     */
    public static final Integer CODE_CERTIFICATE_ERROR = CODE_755;
    public static final Integer CODE_UNEXPECTED = UNEXPECTED_ERROR;
    /**
     * The status of an API error answer whose JSON body names an "errorCode".
     */
    public static final Integer CODE_API_ERROR = CODE_400;
    public static final Integer CODE_NOT_FOUND = CODE_404;

    public HttpException(Integer code, String message, ErrorCause cause) {
        super("network.http", code, message, cause);
    }
}
