/*
 * Runs one ticket sync end to end: it loads the local sync state, sends the stored ticket versions
 * to the sync service, applies the returned entries and tags to local storage, records the sync
 * time, then refreshes and publishes the stored tickets. Each stage returns a JobResult, and the
 * chain stops at the first failure. Most failures are wrapped as an unexpected sync error, but a
 * failed service call is wrapped under the ticket.sync domain. A failure leaves the effects of
 * earlier stages in place, and the event is published only when every stage has succeeded.
 */
package com.belsavik.talrovo.sdk.j.p.ticketsync;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ServiceErrorDetail;
import com.belsavik.talrovo.sdk.error.ticket.TicketSyncError;
import com.belsavik.talrovo.sdk.events.EventPublisher;
import com.belsavik.talrovo.sdk.events.StorageEvent;
import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.j.l.auth.PurchaseErrorBuilder;
import com.belsavik.talrovo.sdk.tasks.fetch.TicketCountTask;
import com.belsavik.talrovo.sdk.model.Details;
import com.belsavik.talrovo.sdk.model.DetailedEntry;
import com.belsavik.talrovo.sdk.model.InfoEntry;
import com.belsavik.talrovo.sdk.model.Items;
import com.belsavik.talrovo.sdk.model.data.ticket.SyncState;
import com.belsavik.talrovo.sdk.request.ticket.sync.TicketSyncRequest;
import com.belsavik.talrovo.sdk.wallet.StorageBackend;

import java.util.ArrayList;

/**
 * Orchestrates a sync flow from running the sync request to processing
 * and saving the results to local storage.
 */
public class SyncFlow {
    private final TicketSyncLoader syncLoader;
    private final TicketSyncOperation.SyncOperationFactory operationFactory;
    private final TicketCountTask ticketRefresh;
    private final TicketSyncRequest syncApi;
    private final EventPublisher eventBus;
    private final SyncTimestampManager timestampUpdater;
    private final ErrorConverter errorMapper;

    public SyncFlow(final TicketSyncLoader syncLoader, final TicketSyncOperation.SyncOperationFactory operationFactory,
                    final TicketCountTask ticketRefresh, final TicketSyncRequest syncApi,
                    final EventPublisher eventBus, final SyncTimestampManager timestampUpdater, final ErrorConverter errorMapper


    ) {
        this.syncLoader = syncLoader;
        this.operationFactory = operationFactory;
        this.ticketRefresh = ticketRefresh;
        this.syncApi = syncApi;
        this.eventBus = eventBus;
        this.timestampUpdater = timestampUpdater;
        this.errorMapper = errorMapper;
    }

    /**
     * Entry point used as the job body. A loader that returns an empty state still proceeds, so
     * the service is then called with an empty item list.
     */
    JobResult<StorageBackend> run() throws Throwable {
        final JobResult<SyncState> syncResult = syncLoader.loadSyncData();
        if (syncResult.hasFailure()) {
            return wrapUnexpectedError(syncResult.getFailure());
        }
        return processSyncState(syncResult.getResult());
    }

    private JobResult<StorageBackend> processSyncState(final SyncState state) throws Throwable {
        // Next build up a payload containing all the ticket versions.
        DetailedEntry payload = buildSyncRequest(state);
        final JobResult<InfoEntry> response = syncApi.handle(payload).execute();

        if (response.hasFailure()) {
            // Nothing has been written locally at this point, so a failed call leaves the stored
            // tickets and the sync timestamp unchanged.
            return wrapLibraryError(response.getFailure());
        }

        return applySyncResponse(response.getResult(), state);
    }

    private DetailedEntry buildSyncRequest(final SyncState state) {
        final DetailedEntry payload = new DetailedEntry();
        final Items details = new Items();
        details.setItems(new ArrayList<>(state.getDescriptors().values()));
        payload.setDetails(details);
        return payload;
    }

    private JobResult<StorageBackend> applySyncResponse(final InfoEntry response, final SyncState state) {
        // We have the remote ticket data. Build an operation to apply the data.
        final Details details = response.getInfo();
        // The response's entries become the tickets to save, and its tags become the ticket ids to
        // remove.
        final JobResult<Void> result = operationFactory.create(
            state,
            details.getEntries(),
            details.getTags()
        ).execute();

        if (result.hasFailure()) {
            return wrapUnexpectedError(result.getFailure());
        }

        // The timestamp is pushed only after the operation succeeded, so a failed apply does not
        // mark the data as freshly synced; a ServiceErrorDetail is converted back to an ErrorCause
        // before wrapping.
        try {
            timestampUpdater.pushSyncTimestamp();
        } catch (final ServiceErrorDetail error) {
            return wrapUnexpectedError(errorMapper.toServiceError(error));
        }

        return finishSync();
    }

    private JobResult<StorageBackend> finishSync() {
        // Finish by refreshing the tickets and publishing the result.
        final JobResult<StorageBackend> refresh = ticketRefresh.execute();
        if (refresh.hasFailure()) {
            return wrapUnexpectedError(refresh.getFailure());
        }
        publishSyncResult(refresh.getResult());

        // Returns the refreshed storage as a new successful result, after the StorageEvent has
        // been published.
        return new JobResult<>(refresh.getResult(), null);
    }

    private JobResult<StorageBackend> wrapUnexpectedError(final ErrorCause cause) {
        ErrorCause error = new TicketSyncError(
            TicketSyncError.UNEXPECTED_ERROR,
            "Unexpected error",
            cause);
        return new JobResult<>(null, error);
    }

    private JobResult<StorageBackend> wrapLibraryError(final ErrorCause cause) {
        // Wrap the error with a builder for the ticket sync service.
        final PurchaseErrorBuilder.Builder builder = new PurchaseErrorBuilder.Builder("ticket.sync");
        final PurchaseErrorBuilder errorBuilder = builder.build();
        final ErrorCause error = errorBuilder.build(cause);
        return new JobResult<>(null, error);
    }

    private void publishSyncResult(final StorageBackend storage) {
        final StorageEvent event = new StorageEvent(storage);
        eventBus.publish(event);
    }
}
