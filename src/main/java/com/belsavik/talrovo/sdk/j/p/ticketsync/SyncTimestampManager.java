/*
 * Reads and rewrites the locally stored ticket metadata to track when tickets were last synced and
 * whether a new sync is due. Every public method re-reads the metadata through fetchSyncData. That
 * method turns a failed read into a thrown ServiceErrorDetail, so callers handle failures as
 * exceptions rather than as JobResults.
 */
package com.belsavik.talrovo.sdk.j.p.ticketsync;

import com.belsavik.talrovo.sdk.error.ServiceErrorDetail;
import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.helper.TimeProvider;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.keys.VersionKey;
import com.belsavik.talrovo.sdk.data.entities.ticket.LocalTicketsMetadata;
import com.belsavik.talrovo.sdk.ticketdata.TicketMetadataReader;
import com.belsavik.talrovo.sdk.job.activation.reading.ActivationRecordReader;
import com.belsavik.talrovo.sdk.storage.TicketsMetadataSaver;

import java.util.Date;
import java.util.List;

/**
 * Implements logic to read and write the sync timestamps.
 */
public class SyncTimestampManager {

    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 milliseconds.
     */
    static final Long TWO_HOURS_MS = 2 * 60 * 60 * 1000L;

    private final TicketMetadataReader syncRequest;
    private final TicketsMetadataSaver timestampStore;
    private final ActivationRecordReader.Factory ticketDataSource;
    private final TimeProvider clock;
    private final ErrorConverter errorHandler;

    public SyncTimestampManager(final TicketMetadataReader syncRequest,
        final TicketsMetadataSaver timestampStore, final ActivationRecordReader.Factory ticketDataSource,
        final TimeProvider clock, final ErrorConverter errorHandler) {
        this.syncRequest = syncRequest;
        this.timestampStore = timestampStore;
        this.ticketDataSource = ticketDataSource;
        this.clock = clock;
        this.errorHandler = errorHandler;
    }

    public Date getLastSyncTime() throws ServiceErrorDetail {
        final LocalTicketsMetadata status = fetchSyncData();
        final long timestamp = status.getLastSynchronisationTimestamp();
        return new Date(timestamp);
    }

    /**
     * Copies the ticket ids and storage version from the current metadata and replaces only the
     * timestamp with the clock's time, so the stored version that the loader compares against is
     * kept.
     */
    public void pushSyncTimestamp() throws ServiceErrorDetail  {
        final LocalTicketsMetadata current = fetchSyncData();
        final LocalTicketsMetadata updated = new LocalTicketsMetadata(
            current.getTicketIds(),
            current.getTicketStorageVersion(),
            clock.currentMillis());
        final JobResult<Void> saveResult = timestampStore.save(updated);
        if (saveResult.hasFailure()) {
            throw errorHandler.toDetail(saveResult.getFailure());
        }
    }

    // The sync is stale when any ticket has stored versions or the last sync is more than
    // two hours old.
    public boolean isSyncStale() throws ServiceErrorDetail {
        final LocalTicketsMetadata status = fetchSyncData();
        final Long timestamp = status.getLastSynchronisationTimestamp();

        // hasActiveTickets runs first and short-circuits. The age test is strict, so with a last
        // sync at t the result turns true at t + 7,200,001, not at t + 7,200,000.
        return hasActiveTickets(status) || clock.currentMillis() > timestamp + TWO_HOURS_MS;
    }

    /**
     * Stops at the first ticket with at least one stored version key. A failed read for any ticket
     * checked before that throws, and an empty id list gives false.
     */
    private boolean hasActiveTickets(final LocalTicketsMetadata response) throws ServiceErrorDetail {
        final List<String> ids = response.getTicketIds();
        for (final String id : ids) {
            final JobResult<List<VersionKey>> versionResult = ticketDataSource.create(id).execute();
            if (versionResult.hasFailure()) {
                throw errorHandler.toDetail(versionResult.getFailure());
            }
            if (versionResult.getResult().size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any read failure is converted by the error converter and thrown instead of returned.
     */
    private LocalTicketsMetadata fetchSyncData() throws ServiceErrorDetail {
        final JobResult<LocalTicketsMetadata> result = syncRequest.execute();
        if (result.hasFailure()) {
            throw errorHandler.toDetail(result.getFailure());
        }
        return result.getResult();
    }
}
