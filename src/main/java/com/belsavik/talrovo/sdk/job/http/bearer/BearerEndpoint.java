package com.belsavik.talrovo.sdk.job.http.bearer;

import com.belsavik.talrovo.sdk.api.common.http.HttpMethod;

/**
 * The rider ETA endpoints called with a bearer token. Each names the kind of identifier that
 * precedes its path in the URL (".../{identifierType}/{identifier}/{path}"), the path and the
 * HTTP method.
 */
public enum BearerEndpoint {

    ENROL_BARCODE("account", "enrol-barcode", HttpMethod.POST),
    GET_BARCODE("account", "barcode", HttpMethod.GET),
    GET_TOKENS("account", "tokens", HttpMethod.GET),
    GET_BALANCE("token", "balance", HttpMethod.GET);

    private final String identifierType;
    private final String path;
    private final HttpMethod method;

    BearerEndpoint(String identifierType, String path, HttpMethod method) {
        this.identifierType = identifierType;
        this.path = path;
        this.method = method;
    }

    public String getIdentifierType() {
        return identifierType;
    }

    public String getPath() {
        return path;
    }

    public HttpMethod getMethod() {
        return method;
    }
}
