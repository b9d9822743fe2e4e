package com.belsavik.talrovo.sdk.job;

import a.a.b.b_2;
import a.a.i;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ExecutionError;

/**
 * Links one scheduled run to its JobListener and keeps JobRegistry in step with that run.
 */
class ResultCallback<S> implements i<JobResult<S>> {
    private final JobListener<S> listener;
    private final JobRegistry registry;

    ResultCallback(JobListener<S> listener, JobRegistry registry) {
        this.listener = listener;
        this.registry = registry;
    }

    @Override
    public void a(b_2 disposable) {
        // Stores the disposable under this callback so cancelFor can reach it while the job runs.
        registry.register(this, disposable);
    }

    @Override
    public void a(JobResult<S> result) {
        // Unregistered before notifying, so a later cancel for this listener finds nothing to
        // dispose.
        registry.unregister(this);

        listener.onJobExecuted(result);
    }

    @Override
    public void a(Throwable e) {
        registry.unregister(this);

        // A thrown error reaches the listener as a failure result with a null value, never as an
        // exception.
        ErrorCause cause = new ExecutionError(getClass(), e.getMessage());

        JobResult<S> jobResult = new JobResult<>(null, cause);

        listener.onJobExecuted(jobResult);
    }

    JobListener<S> getListener() {
        return listener;
    }
}
