/*
 * Guards a ResponseCallback so that every execute runs the registration check first and, if it
 * passes, returns the delegate's result or exception as is.
 */
package com.belsavik.talrovo.sdk.j.l.auth;

import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.http.ResponseCallback;
import com.belsavik.talrovo.sdk.job.device.registration.RegistrationCheck;

/**
 * Runs the registration check before the wrapped call. Only a failure blocks the delegate.
 */
public class AuthenticatedCall<R> implements ResponseCallback<R> {

    private final ResponseCallback<R> delegate;
    private final RegistrationCheck authCheck;


    AuthenticatedCall(final ResponseCallback<R> delegate, final RegistrationCheck authCheck) {
        this.delegate = delegate;
        this.authCheck = authCheck;
    }

    @Override
    public JobResult<R> execute() throws Throwable {
        // The check runs again on each call, and no result is kept between calls.
        JobResult<Void> authCheckResult = authCheck.check();
        if (authCheckResult.hasFailure()) {
            // The failure is rewrapped with a null result because a JobResult<Void> cannot serve
            // as a JobResult<R>.
            return new JobResult<>(null, authCheckResult.getFailure());
        }
        return delegate.execute();
    }
}
