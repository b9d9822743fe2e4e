/*
 * RxJava observer that turns one Single outcome into exactly one JobListener call and keeps the
 * registry in step with the run's lifetime.
 */
package com.belsavik.talrovo.sdk.job;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ExecutionError;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

class ResultCallback<S> implements SingleObserver<JobResult<S>> {
    private final JobListener<S> listener;
    private final JobRegistry registry;

    ResultCallback(JobListener<S> listener, JobRegistry registry) {
        this.listener = listener;
        this.registry = registry;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Registering here lets cancelFor dispose the run before it completes.
        registry.register(this, disposable);
    }

    @Override
    public void onSuccess(JobResult<S> result) {
        // The entry is dropped before the listener runs, so a cancel issued during the callback
        // finds nothing to dispose.
        registry.unregister(this);

        listener.onJobExecuted(result);
    }

    @Override
    public void onError(Throwable e) {
        registry.unregister(this);

        // Any Throwable becomes a failed JobResult that keeps only its message (which may be
        // null); the type and stack trace are not passed on.
        ErrorCause cause = new ExecutionError(getClass(), e.getMessage());

        JobResult<S> jobResult = new JobResult<>(null, cause);

        listener.onJobExecuted(jobResult);
    }

    JobListener<S> getListener() {
        return listener;
    }
}
