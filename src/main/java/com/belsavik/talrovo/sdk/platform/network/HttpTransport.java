package com.belsavik.talrovo.sdk.platform.network;

import com.belsavik.talrovo.sdk.api.common.http.HttpMethod;
import com.belsavik.talrovo.sdk.http.HttpResponseListener;

import java.util.Map;

/**
 * Sends HTTP requests. It is asynchronous: the listener hears of every answer, whatever its
 * status, or of the error that kept the request from being answered.
 */
public interface HttpTransport {

    void send(String url,
              HttpMethod method,
              Map<String, String> queryParams,
              Map<String, String> headers,
              byte[] body,
              HttpResponseListener listener);
}
