package com.belsavik.talrovo.sdk.job;

/**
 * ResultCallback reports failures as results whose hasFailure is true, not as exceptions.
 */
public interface JobListener<S> {
    /*
    The JobListener can be called on any thread.
     */
    void onJobExecuted(JobResult<S> result);
}
