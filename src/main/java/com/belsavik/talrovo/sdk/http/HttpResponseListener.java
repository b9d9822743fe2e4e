package com.belsavik.talrovo.sdk.http;

import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;
import com.belsavik.talrovo.sdk.error.ErrorCause;

/**
 * The response listener passed to the HTTP transport.
 */
public interface HttpResponseListener {
    /**
     * Receives every status code. HttpResponseHandler decides which ones count as failures.
     */
    void onResponse(HttpResponse response);

    void onError(ErrorCause cause);
}
