package com.belsavik.talrovo.sdk.api.common.http;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * An HTTP answer as the transport received it: status, body bytes and headers. Header names are
 * matched without regard to case.
 */
public class HttpResponse {

    private final int statusCode;
    private final byte[] body;
    private final Map<String, String> headers;

    public HttpResponse(int statusCode, byte[] body, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.body = body;
        final Map<String, String> copy = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        copy.putAll(headers);
        this.headers = Collections.unmodifiableMap(copy);
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Never null; an answer without a body has no bytes.
     */
    public byte[] getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
