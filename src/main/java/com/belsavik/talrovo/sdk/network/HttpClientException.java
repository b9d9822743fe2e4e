/*
 * An error cause with the fixed type "network.http.client" whose constructor never chains a cause.
 * certificateValidationFailure() builds a ready-made instance with code 755 and a fixed message.
 */
package com.belsavik.talrovo.sdk.network;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class HttpClientException extends ErrorCause {

    public static final Integer CODE_755 = 755;
    public static final Integer CODE_CERTIFICATE_ERROR = CODE_755;

    public HttpClientException(Integer code, String message) {
        super("network.http.client", code, message, null);
    }

    public static HttpClientException certificateValidationFailure() {
        return new HttpClientException(CODE_755, "HTTPS certificate validation failure");
    }
}
