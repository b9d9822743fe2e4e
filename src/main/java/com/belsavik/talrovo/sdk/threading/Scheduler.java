package com.belsavik.talrovo.sdk.threading;

import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobListener;

/**
 * Runs jobs off the caller's thread.
 */
public interface Scheduler {

    /**
     * Runs the job in the background and hands its result to the listener on the given thread.
     */
    <S> void scheduleOn(Job<S> job, ExecutionThread thread, JobListener<S> listener);

    /**
     * Runs the job in the background and drops its result.
     */
    <S> void schedule(Job<S> job);
}
