/*
 * CallbackDispatcher calls either onResult or onError, never both, for each job it delivers.
 */
package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.error.ErrorCause;

/**
 * Asynchronous callback interface.
 */
public interface ResultCallback<R> {
    void onResult(R result);

    void onError(final ErrorCause cause);
}
