/*
 * Turns a callback-style job into a blocking one. execute gives start a listener, then parks the
 * calling thread on a one-count latch until that listener stores a result in a holder and releases
 * the latch. Subclasses supply start, and their listener must be called for execute to return. If
 * the wait is interrupted, the caller gets a JobResult with no value and an ExecutionError.
 */
package com.belsavik.talrovo.sdk.job;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ExecutionError;

import java.util.concurrent.CountDownLatch;

public abstract class BlockingJob<S> implements Job<S> {

    @Override
    public JobResult<S> execute() {
        JobHolder<JobResult<S>> holder = new JobHolder<>();
        CountDownLatch latch = new CountDownLatch(1);

        try {
            runAndWait(holder, latch);
            // If start already delivered on this thread, the count is zero and await returns at
            // once.
            latch.await();
        } catch (InterruptedException e) {
            ErrorCause cause = new ExecutionError(getClass(), "execute call interrupted: " + e.getMessage());

            return new JobResult<>(null, cause);
        }

        // The countDown happens-before await returns, so a value set on another thread is visible
        // here.
        return holder.getValue();
    }

    private void runAndWait(final JobHolder<JobResult<S>> holder, final CountDownLatch latch) {
        JobListener<S> listener = result -> deliver(holder, latch, result);

        start(listener);
    }

    private static void deliver(JobHolder holder, CountDownLatch latch, JobResult result) {
        holder.setValue(result);
        // Count down only after storing, so the waiter never reads an empty holder.
        latch.countDown();
    }

    protected abstract void start(JobListener<S> listener);
}
