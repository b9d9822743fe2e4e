/*
 * Wraps one HTTP call as a job. The Factory binds the shared transport, and create fixes the URL,
 * method, headers, query parameters and body. The start method passes these to the transport
 * together with an HttpResponseHandler, which turns the reply into a JobResult for the listener.
 * Each instance describes a single request, and HomeMessageJob runs one through execute.
 */
package com.belsavik.talrovo.sdk.http;

import com.belsavik.talrovo.sdk.api.common.http.HttpMethod;
import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;
import com.belsavik.talrovo.sdk.job.BlockingJob;
import com.belsavik.talrovo.sdk.job.JobListener;
import com.belsavik.talrovo.sdk.platform.network.HttpTransport;

import java.util.Map;

public class HttpRequestJob extends BlockingJob<HttpResponse> implements ResponseCallback<HttpResponse> {

    private final HttpTransport transport;
    private final String url;
    private final HttpMethod method;
    private final Map<String, String> headers;
    private final Map<String, String> queryParams;
    private final byte[] body;

    private HttpRequestJob(
            HttpTransport transport,
            String url,
            HttpMethod method,
            Map<String, String> headers,
            Map<String, String> queryParams,
            byte[] body
    ) {
        this.transport = transport;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.queryParams = queryParams;
        this.body = body;
    }

    @Override
    protected void start(JobListener<HttpResponse> callback) {
        // The transport takes query parameters before headers, which is the reverse of the order
        // in create, so these two maps must not be swapped here.
        transport.send(url, method, queryParams, headers, body, new HttpResponseHandler(callback));
    }

    public static class Factory {

        private final HttpTransport transport;

        public Factory(HttpTransport transport) {
            this.transport = transport;
        }

        /**
         * Creates a job without sending anything; the request goes out only when start runs.
         */
        public HttpRequestJob create(
                String url,
                HttpMethod method,
                Map<String, String> headers,
                Map<String, String> queryParams,
                byte[] body
        ) {
            return new HttpRequestJob(transport, url, method, headers, queryParams, body);
        }
    }

}
