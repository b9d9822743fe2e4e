package com.belsavik.talrovo.sdk.network.endpoint;

import com.belsavik.talrovo.sdk.models.api.broker.HttpMethod;

public enum ApiEndpoint {

    /**
     * Each constant pairs a path relative to the brand's broker URL with the HTTP method used to
     * call it.
     */
    STATIONS("stations", HttpMethod.GET);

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
