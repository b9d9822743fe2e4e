/*
 * Receives the single result of a BroadcastJob's run and fans it out through notifyListeners. The
 * constructor is package-private, so code elsewhere creates adapters through the nested factory.
 */
package com.belsavik.talrovo.sdk.job;

public class JobListenerAdapter<S> implements JobListener<S> {

    private final BroadcastJob<S> job;

    JobListenerAdapter(BroadcastJob<S> job) {
        this.job = job;
    }

    @Override
    public void onJobExecuted(JobResult<S> result) {
        job.notifyListeners(result);
    }

    public static class ListenerAdapterFactory {

        public <S> JobListenerAdapter<S> create(BroadcastJob<S> job) {
            return new JobListenerAdapter<>(job);
        }
    }
}
