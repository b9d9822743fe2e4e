/*
 * Runs jobs on RxJava's io scheduler, wrapping each one in a Single built from JobRunnable.
 * scheduleOn subscribes a ResultCallback, which records its subscription in the shared registry;
 * cancel then disposes every pending run for a given listener. schedule runs a job without an
 * observer.
 */
package com.belsavik.talrovo.sdk.job;

import com.belsavik.talrovo.sdk.threading.ExecutionThread;
import com.belsavik.talrovo.sdk.threading.Scheduler;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class JobExecutor implements Scheduler {

    private final JobRegistry jobQueue = new JobRegistry();

    public void cancel(final JobListener<?> listener) {
        jobQueue.cancelFor(listener);
    }

    @Override
    public <S> void scheduleOn(Job<S> job, ExecutionThread thread, final JobListener<S> listener) {
        Single<JobResult<S>> observable = Single.create(new JobRunnable<>(job));

        if (thread == ExecutionThread.MAIN_THREAD) {
            // For MAIN_THREAD the result is observed on Android's main thread; any other value
            // leaves delivery on the io thread.
            observable = observable.observeOn(AndroidSchedulers.mainThread());
        }
        observable.subscribeOn(Schedulers.io()).subscribe(new ResultCallback<>(listener, jobQueue));
    }

    @Override
    public <S> void schedule(Job<S> job) {
        // With no observer attached, the job's result is dropped.
        Single.create(new JobRunnable<>(job)).subscribeOn(Schedulers.io()).subscribe();
    }
}
