/*
 * Holds the value and error cause taken from a JobResult, for calls that run on the caller's
 * thread.
 */
package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.job.JobResult;

/**
 * Synchronous call result.
 */
public class ApiResult<R> {

    private final R value;
    private final ErrorCause error;

    private ApiResult(final R value, final ErrorCause error) {
        this.value = value;
        this.error = error;
    }

    ApiResult(final JobResult<R> result) {
        this(result.getResult(), result.getFailure());
    }

    public R getValue() {
        return value;
    }

    public ErrorCause getError() {
        return error;
    }

    /**
     * Only the error decides: a null error means success, even when the value is also null.
     */
    public boolean hasError() {
        return error != null;
    }
}
