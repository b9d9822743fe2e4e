/*
 * Gets a job from the service locator, or takes one already built, and hands it to the
 * JobExecutor. When a callback is given, the job's JobResult is sent to onError or onResult on
 * ExecutionThread.MAIN_THREAD.
 */
package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobExecutor;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.threading.ExecutionThread;

/**
 * Callback dispatcher.
 */
class CallbackDispatcher {

    private final ServiceLocator serviceLocator;
    private final JobExecutor transport;

    CallbackDispatcher(final ServiceLocator locator) {
        this.serviceLocator = locator;
        // The executor is resolved once here and shared by every dispatch.
        this.transport = locator.get(JobExecutor.class);
    }

    <R> void dispatch(
            final Class<? extends ExecutableJob<R>> module,
            final ResultCallback<R> callback) {
        final ExecutableJob<R> job = serviceLocator.get(module);
        dispatchCall(job, callback);
    }

    <R> void dispatchCall(
            final ExecutableJob<R> job,
            final ResultCallback<R> callback) {
        // With no callback the job is still scheduled, but its result goes nowhere.
        if (callback == null) {
            transport.schedule(job);
        } else {
            transport.scheduleOn(job, ExecutionThread.MAIN_THREAD, result -> deliver(callback, result));
        }
    }

    @SuppressWarnings("unchecked")
    private static <R> void deliver(
            final ResultCallback<R> callback,
            final JobResult<R> result) {
        // A failure wins over any result, so onResult is called only when hasFailure is false.
        if (result.hasFailure()) {
            callback.onError(result.getFailure());
        } else {
            callback.onResult(result.getResult());
        }
    }
}
