package com.belsavik.talrovo.sdk.api.common.http;

/**
 * The HTTP methods the SDK sends; the name is the method sent on the wire.
 */
public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
