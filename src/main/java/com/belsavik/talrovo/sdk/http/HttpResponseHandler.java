/*
 * Converts transport callbacks into JobResults for a job listener. A reply with a status from 200
 * to 399 succeeds, while any other status or a transport error becomes an HttpException failure.
 * Each callback passes one result to the listener.
 */
package com.belsavik.talrovo.sdk.http;

import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.network.HttpClientException;
import com.belsavik.talrovo.sdk.network.HttpException;
import com.belsavik.talrovo.sdk.job.JobListener;
import com.belsavik.talrovo.sdk.job.JobResult;

public class HttpResponseHandler implements HttpResponseListener {

    private final JobListener<HttpResponse> callback;

    HttpResponseHandler(JobListener<HttpResponse> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(HttpResponse response) {
        JobResult<HttpResponse> result;
        // A redirect status such as 302 counts as success here. A 404 fails with code 404, and the
        // response body text becomes the message.
        if (!(response.getStatusCode() >= 200 && response.getStatusCode() < 400)) {
            result = failure(response.getStatusCode(),
                    new String(response.getBody()),
                    null
            );
        } else {
            result = new JobResult<>(response, null);
        }
        callback.onJobExecuted(result);
    }

    @Override
    public void onError(ErrorCause cause) {
        JobResult<HttpResponse> result = mapError(cause);
        callback.onJobExecuted(result);
    }

    private JobResult<HttpResponse> mapError(ErrorCause cause) {
        // Only the client's certificate error code is kept distinct; every other transport error
        // becomes CODE_UNEXPECTED. The original cause is attached in both cases.
        if (HttpClientException.CODE_CERTIFICATE_ERROR.equals(cause.getCode())) {
            return failure(HttpException.CODE_CERTIFICATE_ERROR,
                    "HTTPS certificate validation failure",
                    cause
            );
        } else {
            return failure(HttpException.CODE_UNEXPECTED,
                    "Unexpected error",
                    cause
            );
        }
    }

    private JobResult<HttpResponse> failure(Integer code, String message, ErrorCause cause) {
        HttpException exception = new HttpException(code, message, cause);
        return new JobResult<>(null, exception);
    }

}
