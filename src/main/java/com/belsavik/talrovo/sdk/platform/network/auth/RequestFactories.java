package com.belsavik.talrovo.sdk.platform.network.auth;

import com.belsavik.talrovo.sdk.http.ResponseCallback;

/**
 * The factories of typed broker calls.
 */
public final class RequestFactories {

    private RequestFactories() {
    }

    /**
     * Makes the call that sends a request object as the given RequestType and reads the reply into
     * the response class. Implemented by j.l.auth.DeviceRequest.DeviceRequestFactory.
     */
    public interface RequestFactory {

        <Q, R> ResponseCallback<R> create(RequestType type, Q request, Class<R> responseType);
    }
}
