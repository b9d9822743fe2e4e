/*
 * Adapts a SyncFlow into a BroadcastJob by handing the base class the scheduler, the listener
 * factory and a reference to flow.run as the work to perform; the class adds no logic of its own.
 */
package com.belsavik.talrovo.sdk.j.p.ticketsync;

import com.belsavik.talrovo.sdk.job.BroadcastJob;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobListenerAdapter;
import com.belsavik.talrovo.sdk.threading.Scheduler;
import com.belsavik.talrovo.sdk.wallet.StorageBackend;

/**
 * Wraps a {@link SyncFlow} in a {@link BroadcastJob} to execute.
 */
public class SyncRequestHandler extends BroadcastJob<StorageBackend> implements ExecutableJob<StorageBackend> {
    public SyncRequestHandler(final Scheduler scheduler,
                              final JobListenerAdapter.ListenerAdapterFactory listenerFactory,
                              final SyncFlow flow
    ) {
        super(scheduler, listenerFactory, flow::run);
    }
}
