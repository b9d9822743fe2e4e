package com.belsavik.talrovo.sdk.job;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

class JobRunnable<S> implements SingleOnSubscribe<JobResult<S>> {

    private final Job<S> job;

    JobRunnable(Job<S> job) {
        this.job = job;
    }

    @Override
    public void subscribe(SingleEmitter<JobResult<S>> emitter) {
        // Any Throwable from execute goes to the observer's onError instead of a result.
        try {
            emitter.onSuccess(job.execute());
        } catch (Throwable failure) {
            emitter.onError(failure);
        }
    }
}
