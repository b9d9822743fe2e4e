/*
 * Wraps a ResponseCallback in an AuthenticatedCall bound to the one RegistrationCheck given at
 * construction, so every call it creates shares that check.
 */
package com.belsavik.talrovo.sdk.j.l.auth;

import com.belsavik.talrovo.sdk.http.ResponseCallback;
import com.belsavik.talrovo.sdk.job.device.registration.RegistrationCheck;

public class CallFactory {

    private final RegistrationCheck requestExecutor;

    public CallFactory(RegistrationCheck requestExecutor) {
        this.requestExecutor = requestExecutor;
    }

    public <R> AuthenticatedCall<R> createCall(ResponseCallback<R> call) {
        return new AuthenticatedCall<>(call, requestExecutor);
    }
}
