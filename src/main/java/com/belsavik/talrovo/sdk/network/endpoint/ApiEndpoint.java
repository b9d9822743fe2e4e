/*
 * Fixed table pairing each endpoint with a relative path segment and the HTTP method used for it,
 * both read through getPath and getMethod.
 */
package com.belsavik.talrovo.sdk.network.endpoint;

import com.belsavik.talrovo.sdk.api.common.http.HttpMethod;

public enum ApiEndpoint {

    STATIONS("stations", HttpMethod.GET),

    /**
     * The stored-value (top-up) host's endpoints; callers append their own path segments.
     */
    TOP_UP_INSTRUMENTS("top-up-instruments", HttpMethod.GET),
    TOP_UP("top-up", HttpMethod.POST),
    REMOVE_TOKENIZED_CARD("tokenized-card", HttpMethod.DELETE),
    /**
     * PURCHASE_V1, PURCHASE_V2 and PURCHASE_STORED_VALUE all use POST and differ only in their
     * path segment.
     */
    PURCHASE_V1("purchase-v1", HttpMethod.POST),
    PURCHASE_V2("purchase-v2", HttpMethod.POST),
    PURCHASE_STORED_VALUE("purchase-stored-value", HttpMethod.POST),
    PAYMENT_INSTRUMENTS("payment-instruments", HttpMethod.GET);

    private final String path;
    private final HttpMethod method;

    ApiEndpoint(String path, HttpMethod method) {
        this.path = path;
        this.method = method;
    }

    public String getPath() {
        return path;
    }

    public HttpMethod getMethod() {
        return method;
    }

}
