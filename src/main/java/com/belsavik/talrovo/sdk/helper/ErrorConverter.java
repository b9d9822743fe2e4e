/*
 * Converts Throwable chains to ErrorCause chains and ErrorCause chains to ServiceErrorDetail
 * chains, walking each cause recursively until it reaches null.
 */
package com.belsavik.talrovo.sdk.helper;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ServiceErrorDetail;

/**
 * Converts between ErrorCause instances and ServiceErrorDetails.
 */
public class ErrorConverter {

    public ErrorCause toServiceError(final Throwable throwable) {
        if (throwable == null) {
            return null;
        }

        // Exact class check: a ServiceErrorDetail keeps its domain and code, while any subclass,
        // like every other throwable, takes its class name as domain and -1 as code.
        if (throwable.getClass() == ServiceErrorDetail.class){
            final ServiceErrorDetail errorDetail =  (ServiceErrorDetail) throwable;
            return new ErrorCause(errorDetail.getDomain(),
                    errorDetail.getCode(),
                    throwable.getLocalizedMessage(),
                    toServiceError(throwable.getCause()));
        }else {
            return new ErrorCause(throwable.getClass().getName(),
                    -1,
                    throwable.getLocalizedMessage(),
                    toServiceError(throwable.getCause()));
        }
    }

    /**
     * The top error must be non-null, since it is read directly; nulls are handled only further
     * down the chain, by toDetailChain.
     */
    public ServiceErrorDetail toDetail(final ErrorCause error) {
        return new ServiceErrorDetail(error.getDomain(),
                error.getCode(),
                error.getMessage(),
                toDetailChain(error.getCause()));
    }

    private ServiceErrorDetail toDetailChain(final ErrorCause error) {
        if (error == null) {
            return null;
        }
        return new ServiceErrorDetail(error.getDomain(),
                error.getCode(),
                error.getMessage(),
                toDetailChain(error.getCause()));
    }
}
