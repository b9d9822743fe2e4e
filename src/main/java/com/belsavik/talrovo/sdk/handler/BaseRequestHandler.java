/*
 * Base class for request handlers. Each subclass fixes a RequestType and a response class, and
 * handle turns a request into a ResponseCallback through the shared request factory, optionally
 * wrapped by a CallFactory.
 */
package com.belsavik.talrovo.sdk.handler;

import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;
import com.belsavik.talrovo.sdk.data.api.base.AbstractObject;
import com.belsavik.talrovo.sdk.http.ResponseCallback;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

public abstract class BaseRequestHandler<Request extends AbstractCacheItem, Response extends AbstractObject> {

    private final RequestType transport;
    private final RequestFactories.RequestFactory requestFactory;
    private final CallFactory converter;
    /**
     * The response class is kept as a token because generic type arguments are erased at run time.
     */
    private final Class<Response> responseType;

    protected BaseRequestHandler(
            final RequestType path,
            final RequestFactories.RequestFactory requestFactory,
            final CallFactory converter,
            final Class<Response> responseType) {
        this.transport = path;
        this.requestFactory = requestFactory;
        this.converter = converter;
        this.responseType = responseType;
    }

    public ResponseCallback<Response> handle(final Request request) {
        final ResponseCallback<Response> callback =
                requestFactory.create(transport, request, responseType);
        // A null converter is allowed: the factory's callback is then returned as it is; otherwise
        // it is passed through createCall.
        return (converter != null) ? converter.createCall(callback) : callback;
    }
}
