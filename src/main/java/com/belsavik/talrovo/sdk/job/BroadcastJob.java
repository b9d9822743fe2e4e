/*
 * Shares one run of a wrapped job among every caller that blocks in execute while that run is in
 * flight. Each start records the caller's listener. Only the start that finds the list empty
 * schedules the job on the background thread, with an adapter whose callback comes back into
 * notifyListeners. That method hands the result to every recorded listener and then clears the
 * list, so a later start triggers a fresh run. Both methods lock on this object.
 */
package com.belsavik.talrovo.sdk.job;

import com.belsavik.talrovo.sdk.threading.ExecutionThread;
import com.belsavik.talrovo.sdk.threading.Scheduler;

import java.util.ArrayList;
import java.util.List;

/*
Delivers the result of a single run to multiple callers.
 */
public class BroadcastJob<S> extends BlockingJob<S> {

    private final Scheduler executor;
    private final JobListenerAdapter.ListenerAdapterFactory listenerFactory;
    private final Job<S> job;
    private final List<JobListener<S>> listeners;

    protected BroadcastJob(
        Scheduler executor,
        JobListenerAdapter.ListenerAdapterFactory listenerFactory,
        Job<S> job
    ) {
        this.executor = executor;
        this.listenerFactory = listenerFactory;
        this.job = job;
        listeners = new ArrayList<>();
    }

    @Override
    protected synchronized void start(JobListener<S> listener) {
        listeners.add(listener);

        // The size is checked after adding, so it is 1 only for the first caller since the last
        // clear.
        if (listeners.size() <= 1) {
            /*
            We only want to run for the first request.
             */
            executor.scheduleOn(job, ExecutionThread.BACKGROUND_THREAD, listenerFactory.create(this));
        }
    }

    void notifyListeners(JobResult<S> result) {
        synchronized (this) {
            // Listeners run while the lock is held, so a concurrent start waits until all of them
            // have been notified.
            for (JobListener<S> listener : listeners) {
                if (listener != null) {
                    listener.onJobExecuted(result);
                }
            }
            listeners.clear();
        }
    }
}
