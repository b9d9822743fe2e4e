/*
 * Hands the scheduler, listener factory and DeviceRegistrationCommand to BroadcastJob, so
 * registration is run through that base class; this class adds no behaviour of its own.
 */
package com.belsavik.talrovo.sdk.job.device.registration;

import com.belsavik.talrovo.sdk.job.BroadcastJob;
import com.belsavik.talrovo.sdk.job.JobListenerAdapter;
import com.belsavik.talrovo.sdk.threading.Scheduler;

public class ServiceStartupTask extends BroadcastJob<Void> {

    public ServiceStartupTask(
            Scheduler scheduler,
            JobListenerAdapter.ListenerAdapterFactory listenerFactory,
            DeviceRegistrationCommand deviceRegistrationCommand
    ) {
        super(
                scheduler,
                listenerFactory,
                deviceRegistrationCommand
        );
    }
}
