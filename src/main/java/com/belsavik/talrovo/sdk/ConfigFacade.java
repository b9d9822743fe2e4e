/*
 * Offers five asynchronous fetches. Each one gets a job type from the service locator and passes
 * it, with the caller's callback, to the shared CallbackDispatcher. The dispatcher schedules the
 * job and reports the result on ExecutionThread.MAIN_THREAD.
 */
package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.tasks.fetch.TicketCountTask;
import com.belsavik.talrovo.sdk.tasks.fetch.TicketListTask;
import com.belsavik.talrovo.sdk.tasks.fetch.WalletIdTask;
import com.belsavik.talrovo.sdk.ticketdata.EntitledTicketListTask;
import com.belsavik.talrovo.sdk.j.p.ticketsync.SyncRequestHandler;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;
import com.belsavik.talrovo.sdk.wallet.StorageBackend;
import com.belsavik.talrovo.sdk.wallet.WalletContents;

import java.util.List;

/**
 * Config facade.
 */
public class ConfigFacade {

    private final ServiceLocator serviceLocator;
    private final CallbackDispatcher dispatcher;

    ConfigFacade(final ServiceLocator locator, final CallbackDispatcher dispatcher) {
        this.serviceLocator = locator;
        this.dispatcher = dispatcher;
    }

    /**
     * The result type is fixed by the job class. dispatch compiles only because WalletIdTask is an
     * ExecutableJob of String, so changing the job class or the callback's type breaks the build.
     */
    public void fetchVersion(final ResultCallback<String> callback) {
        dispatcher.dispatch(WalletIdTask.class, callback);
    }

    public void fetchTerms(final ResultCallback<StorageBackend> callback) {
        dispatcher.dispatch(SyncRequestHandler.class, callback);
    }

    public void fetchPreferences(final ResultCallback<StorageBackend> callback) {
        dispatcher.dispatch(TicketCountTask.class, callback);
    }

    public void fetchLimits(final ResultCallback<WalletContents> callback) {
        dispatcher.dispatch(TicketListTask.class, callback);
    }

    /**
     * Takes the same path as dispatch, but the task is resolved here first and then given to
     * dispatchCall.
     */
    public void fetchPasses(final ResultCallback<List<Ticket>> callback) {
        final EntitledTicketListTask call =
                serviceLocator.get(EntitledTicketListTask.class);
        dispatcher.dispatchCall(call, callback);
    }
}
