/*
 * Holds a single endpoint constant that pairs a relative request path with its HTTP method, POST,
 * and exposes both through getters.
 */
package com.belsavik.talrovo.sdk.auth;

import com.belsavik.talrovo.sdk.api.common.http.HttpMethod;

public enum ExternalAuthEndpoint {

    EXTERNAL_AUTHENTICATION("mobile/account/loginWithExternalToken", HttpMethod.POST);

    private final String path;
    private final HttpMethod httpMethod;

    ExternalAuthEndpoint(final String path, final HttpMethod httpMethod) {
        this.path = path;
        this.httpMethod = httpMethod;
    }

    public String getPath() {
        return path;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }
}
