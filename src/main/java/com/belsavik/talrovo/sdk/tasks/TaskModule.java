/*
 * Registers the task-layer services in the dependency map: a wallet id task, a sync timestamp
 * manager, a ticket list task, a ticket count task, a sync flow and a sync request handler.
 * Collaborators come from the ServiceLocator, except that one SyncTimestampManager is built here
 * and handed to the list task, the count task and the sync flow, so all three share that one
 * object. The count task is shared in the same way between its own binding and the flow, and the
 * flow is in turn passed to the request handler.
 */
package com.belsavik.talrovo.sdk.tasks;

import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.helper.TimeProvider;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.JobListenerAdapter;
import com.belsavik.talrovo.sdk.job.device.registration.RegistrationCheck;
import com.belsavik.talrovo.sdk.job.device.load.AppIdLoader;
import com.belsavik.talrovo.sdk.j.p.ticketsync.SyncFlow;
import com.belsavik.talrovo.sdk.j.p.ticketsync.SyncRequestHandler;
import com.belsavik.talrovo.sdk.j.p.ticketsync.SyncTimestampManager;
import com.belsavik.talrovo.sdk.j.p.ticketsync.TicketSyncLoader;
import com.belsavik.talrovo.sdk.j.p.ticketsync.TicketSyncOperation;
import com.belsavik.talrovo.sdk.job.activation.reading.ActivationRecordReader;
import com.belsavik.talrovo.sdk.events.EventPublisher;
import com.belsavik.talrovo.sdk.request.ticket.sync.TicketSyncRequest;
import com.belsavik.talrovo.sdk.storage.TicketsMetadataSaver;
import com.belsavik.talrovo.sdk.tasks.fetch.TicketCountTask;
import com.belsavik.talrovo.sdk.tasks.fetch.TicketListTask;
import com.belsavik.talrovo.sdk.tasks.fetch.WalletIdTask;
import com.belsavik.talrovo.sdk.threading.Scheduler;
import com.belsavik.talrovo.sdk.ticketdata.LocalTicketLoader;
import com.belsavik.talrovo.sdk.ticketdata.TicketListConverter;
import com.belsavik.talrovo.sdk.ticketdata.TicketMetadataReader;

import java.util.Map;

public class TaskModule extends ServiceModule {

    /**
     * Cached so that a repeated configure call reuses the same count task instead of building a
     * new one.
     */
    private TicketCountTask ticketCountTask; // Created once and reused.

    @Override
    protected void configure(ServiceLocator serviceLocator, Map<DependencyKey, Object> map) {
        bind(map, createWalletIdTask(serviceLocator));

        SyncTimestampManager syncTimestampManager = createTimeSource(serviceLocator);
        bind(map, syncTimestampManager);

        bind(map, createTicketListTask(serviceLocator, syncTimestampManager));

        // The same count task object is bound here and also passed into the flow, so both
        // consumers hold one instance.
        TicketCountTask ticketCountTask = getTicketCountTask(serviceLocator, syncTimestampManager);
        bind(map, ticketCountTask);

        SyncFlow syncFlow = createPipeline(serviceLocator, ticketCountTask, syncTimestampManager);
        bind(map, syncFlow);

        bind(map, createResponseHandler(serviceLocator, syncFlow));
    }

    private SyncRequestHandler createResponseHandler(
            final ServiceLocator serviceLocator, final SyncFlow syncFlow
    ) {
        // Built from the locator's Scheduler, a new listener adapter factory and the flow created
        // in configure.
        return new SyncRequestHandler(
                serviceLocator.get(Scheduler.class),
                new JobListenerAdapter.ListenerAdapterFactory(),
                syncFlow
        );
    }

    private TicketListTask createTicketListTask(
            final ServiceLocator serviceLocator, SyncTimestampManager syncTimestampManager) {
        return new TicketListTask(
                serviceLocator.get(LocalTicketLoader.class),
                serviceLocator.get(TicketListConverter.class),
                syncTimestampManager,
                serviceLocator.get(ErrorConverter.class)
        );
    }

    private WalletIdTask createWalletIdTask(ServiceLocator serviceLocator) {
        return new WalletIdTask(
                serviceLocator.get(RegistrationCheck.class),
                serviceLocator.get(AppIdLoader.class)
        );
    }

    private TicketCountTask getTicketCountTask(ServiceLocator serviceLocator, SyncTimestampManager syncTimestampManager) {
        // Builds the task only on the first call; later calls return the cached task even when a
        // different timestamp manager is passed, so it keeps the manager and locator services it
        // was first given.
        if (ticketCountTask == null) {
            ticketCountTask = new TicketCountTask(
                    serviceLocator.get(LocalTicketLoader.class),
                    syncTimestampManager,
                    serviceLocator.get(ErrorConverter.class)
            );
        }
        return ticketCountTask;
    }

    private SyncFlow createPipeline(
            final ServiceLocator serviceLocator,
            TicketCountTask ticketCountTask,
            SyncTimestampManager syncTimestampManager) {
        // The flow receives the shared count task and timestamp manager rather than new instances,
        // so it works with the same objects that are bound for other consumers.
        return new SyncFlow(
                serviceLocator.get(TicketSyncLoader.class),
                serviceLocator.get(TicketSyncOperation.SyncOperationFactory.class),
                ticketCountTask,
                serviceLocator.get(TicketSyncRequest.class),
                serviceLocator.get(EventPublisher.class),
                syncTimestampManager,
                serviceLocator.get(ErrorConverter.class)
        );
    }

    private SyncTimestampManager createTimeSource(ServiceLocator serviceLocator) {
        // The manager gets the ticket metadata reader and saver, the activation record reader
        // factory, the time provider and the error converter, all from the locator.
        return new SyncTimestampManager(
                serviceLocator.get(TicketMetadataReader.class),
                serviceLocator.get(TicketsMetadataSaver.class),
                serviceLocator.get(ActivationRecordReader.Factory.class),
                serviceLocator.get(TimeProvider.class),
                serviceLocator.get(ErrorConverter.class)
        );
    }
}
