/*
 * An error cause with the fixed type "network.http.eta" and codes 101 and 102. One constructor
 * takes a message and a cause; the other takes only a code and an inner cause and passes no
 * message.
 */
package com.belsavik.talrovo.sdk.network;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class HttpEtaException extends ErrorCause {

    public static final Integer CODE_101 = 101;
    public static final Integer DEVICE_INFO_ERROR = CODE_101;

    public HttpEtaException(Integer code, String message, ErrorCause cause) {
        super("network.http.eta", code, message, cause);
    }

    public static final Integer CODE_102 = 102;

    public HttpEtaException(Integer code, ErrorCause cause) {
        super("network.http.eta", code, cause);
    }
}
