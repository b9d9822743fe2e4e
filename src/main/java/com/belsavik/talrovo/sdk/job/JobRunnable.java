package com.belsavik.talrovo.sdk.job;

import a.a.h_2;
import a.a.j;

class JobRunnable<S> implements j<JobResult<S>> {

    private final Job<S> job;

    JobRunnable(Job<S> job) {
        this.job = job;
    }

    @Override
    public void a(h_2<JobResult<S>> emitter) throws Throwable {
        // Any Throwable from execute leaves this method before a result is passed on.
        JobResult<S> result = job.execute();
        emitter.a(result);
    }
}
