/*
 * Gathers the local state a sync needs: the stored ticket metadata, the bookings it lists and the
 * stored version timestamps of each booking. These are packed into a SyncState holding one
 * Descriptor per booking. loadSyncData drives the steps in order and stops at the first failure,
 * wrapping it with errorCode100. Two cases produce a successful but empty state instead of an
 * error: an access-denied metadata read, and a stored storage version that is missing or differs
 * from the version given at construction.
 */
package com.belsavik.talrovo.sdk.j.p.ticketsync;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ticket.TicketAccessError;
import com.belsavik.talrovo.sdk.error.ticket.TicketSyncProcessingError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.keys.VersionKey;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.Descriptor;
import com.belsavik.talrovo.sdk.model.PaymentDetails;
import com.belsavik.talrovo.sdk.data.entities.ticket.LocalTicketsMetadata;
import com.belsavik.talrovo.sdk.model.data.ticket.SyncState;
import com.belsavik.talrovo.sdk.ticketdata.TicketBatchLoader;
import com.belsavik.talrovo.sdk.ticketdata.TicketMetadataReader;
import com.belsavik.talrovo.sdk.job.activation.reading.ActivationRecordReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads data required for a sync.
 * This includes a metadata request and details of all the tickets to process, plus the
 * stored versions of each ticket.
 */
public class TicketSyncLoader {

    private final TicketMetadataReader syncApi;
    private final ActivationRecordReader.Factory ticketDataApi;
    private final TicketBatchLoader ticketListApi;
    /**
     * Storage version this loader expects; metadata written with any other version is not synced.
     */
    private final Integer localVersion;

    public TicketSyncLoader(final TicketBatchLoader ticketListApi, final ActivationRecordReader.Factory ticketDataApi,
                            final TicketMetadataReader syncApi, final Integer localVersion) {
        this.ticketListApi = ticketListApi;
        this.ticketDataApi = ticketDataApi;
        this.syncApi = syncApi;
        this.localVersion = localVersion;
    }

    public JobResult<SyncState> loadSyncData() {
        JobResult<LocalTicketsMetadata> syncResult = syncApi.execute();
        if (syncResult.hasFailure()) {
            final ErrorCause failure = syncResult.getFailure();
            if (isAccessDenied(failure)) {
                return emptySyncResult();
            }
            return wrapSyncError(failure);
        }
        final LocalTicketsMetadata response = syncResult.getResult();
        final List<String> ticketIds = response.getTicketIds();
        final Integer metadataVersion = response.getTicketStorageVersion();
        if (isVersionChanged(metadataVersion)) {
            return emptySyncResult();
        }
        // Bookings are loaded for exactly the ids listed in the metadata, in one batch call.
        JobResult<List<Booking>> ticketResult = ticketListApi.loadTickets(ticketIds, true);
        if (ticketResult.hasFailure()) {
            return wrapSyncError(ticketResult.getFailure());
        }
        return buildSyncResult(ticketResult.getResult());
    }

    private JobResult<SyncState> buildSyncResult(final List<Booking> tickets) {
        // Keyed by Booking, so bookings that compare equal share one entry and the last one
        // processed wins.
        final Map<Booking, Descriptor> syncedVersions = new HashMap<>();
        // Check the versions for each ticket we are loading.
        for (Booking ticket: tickets) {
            // Add the versions to our map to update.
            final String ticketId = ticket.getIdentifier();
            // One failed version read aborts the whole load, and no partial state is returned.
            final JobResult<List<VersionKey>> keysResult = ticketDataApi.create(ticketId).execute();
            if (keysResult.hasFailure()) {
                return wrapSyncError(keysResult.getFailure());
            }
            final Descriptor descriptor = createTicketVersion(ticket, keysResult.getResult());
            syncedVersions.put(ticket, descriptor);
        }
        SyncState result = new SyncState(syncedVersions);
        return new JobResult<>(result, null);
    }

    private Descriptor createTicketVersion(final Booking ticket, final List<VersionKey> versions) {
        // Only the timestamp of each version key is kept, in the order the reader returned them.
        List<Long> timestamps = new ArrayList<>(versions.size());
        for (final VersionKey key : versions) {
            timestamps.add(key.getTimestamp());
        }
        return new Descriptor(
            timestamps,
            ticket.getIdentifier(),
            ticket.getDetails().name(),
            getRemainingCount(ticket.getRestrictions()));
    }

    private JobResult<SyncState> emptySyncResult() {
        // Collections.emptyMap is immutable, so this empty state cannot be filled later.
        final Map<Booking, Descriptor> emptyMap = Collections.emptyMap();
        SyncState syncData = new SyncState(emptyMap);
        return new JobResult<>(syncData, null);
    }

    private JobResult<SyncState> wrapSyncError(final ErrorCause cause) {
        final ErrorCause error = new TicketSyncProcessingError(TicketSyncProcessingError.errorCode100,
            "Unable to load sync data", cause);
        return new JobResult<>(null, error);
    }

    /**
     * Returns -1 for unlimited use; otherwise it clamps at zero. For example, limit 5 with 2
     * activations gives 3, and limit 5 with 7 gives 0.
     */
    private Integer getRemainingCount(final PaymentDetails details) {
        final Integer usesLimit = details.getMaxActivations();
        if (usesLimit == null) {
            // Ticket uses are unlimited.
            return -1;
        }
        final Integer usesMade = details.getActivations();
        return Math.max(usesLimit - usesMade, 0);
    }

    private boolean isVersionChanged(final Integer metadataVersion) {
        // A null stored version counts as changed, so metadata without a version is never synced.
        return metadataVersion == null || !metadataVersion.equals(localVersion);
    }

    private boolean isAccessDenied(final ErrorCause cause) {
        // Access denied means the ticket.access domain together with the errorCode108 code; both
        // must match.
        return cause.getDomain().equals("ticket.access")
            && cause.getCode().equals(TicketAccessError.errorCode108);
    }
}
