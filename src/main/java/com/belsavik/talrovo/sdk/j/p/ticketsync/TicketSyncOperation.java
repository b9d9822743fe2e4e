/*
 * Applies a sync response to local storage in five steps, run in a fixed order. First it backs up
 * the restrictions of updated bookings and stores each one's latest version timestamp. Then it
 * revokes the activation records of removed ids, saves the deduplicated tickets from the response
 * and deletes the removed tickets. The updated bookings are computed once from the SyncState and
 * shared by the first two steps. Failures do not stop later steps; the first is returned wrapped
 * with errorCode101. SyncOperationFactory holds the long-lived dependencies and builds one
 * operation per response.
 */
package com.belsavik.talrovo.sdk.j.p.ticketsync;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ticket.TicketSyncProcessingError;
import com.belsavik.talrovo.sdk.helper.Pair;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.activation.storage.ActivationRecordStorage;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.Descriptor;
import com.belsavik.talrovo.sdk.model.EntitlementRecord;
import com.belsavik.talrovo.sdk.model.data.ticket.SyncState;
import com.belsavik.talrovo.sdk.storage.SaveBackupCommand;
import com.belsavik.talrovo.sdk.storage.SaveTicketsCommand;
import com.belsavik.talrovo.sdk.ticket.delete.DeleteTicketsCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Represents the final phase of syncing which applies the sync response
 * to the locally stored tickets.
 */
public class TicketSyncOperation implements Job<Void> {
    private final SaveBackupCommand.SaveBackupFactory ticketStore;
    private final ActivationRecordStorage.Factory activationStore;
    private final DeleteTicketsCommand.DeleteTicketsCommandFactory revokeApi;
    /**
     * Maps bookings to descriptors whose codes are the stored version timestamps loaded before the
     * request.
     */
    private final SyncState syncState;
    private final List<EntitlementRecord> ticketsToSave;
    /**
     * A HashSet built by the factory, so repeated ids collapse and each removed id is revoked
     * once.
     */
    private final Set<String> removedTicketIds;
    private final Integer syncVersion;
    private final SaveTicketsCommand.SaveTicketsFactory ticketSaver;

    /**
     * @param syncVersion the version passed on when saving the tickets
     * @param syncState state including the ticket timestamps
     * @param ticketsToSave the ticket data from the sync response
     * @param removedTicketIds all the tickets to remove
     */
    TicketSyncOperation(
        SaveBackupCommand.SaveBackupFactory ticketStore,
        ActivationRecordStorage.Factory activationStore,
        DeleteTicketsCommand.DeleteTicketsCommandFactory revokeApi,
        SaveTicketsCommand.SaveTicketsFactory ticketSaver,
        Integer syncVersion,
        SyncState syncState,
        List<EntitlementRecord> ticketsToSave,
        Set<String> removedTicketIds) {
        this.ticketStore = ticketStore;
        this.activationStore = activationStore;
        this.revokeApi = revokeApi;
        this.ticketSaver = ticketSaver;
        this.syncState = syncState;
        this.ticketsToSave = ticketsToSave;
        this.removedTicketIds = removedTicketIds;
        this.syncVersion = syncVersion;
    }

    @Override
    public JobResult<Void> execute() {
        final List<ErrorCause> errors = new ArrayList<>();

        // Computed before any write, so every step sees the same set of updated bookings.
        final List<Pair<Booking, Long>> updatedTickets = collectUpdatedTickets();

        // Process each category of ticket operation.
        storeActivations(updatedTickets, errors);
        storeLastUse(updatedTickets, errors);
        // Removed ids are revoked from the activation store before the save, and the save itself
        // filters them out. A removed ticket is therefore not written back, even if the response
        // also lists it.
        revokeRemovedTickets(errors);
        saveTickets(errors);
        revokeTickets(errors);

        if (errors.isEmpty()) {
            return new JobResult<>(null, null);
        }
        // Only the first error is attached as the cause; the others and their count are not
        // reported.
        final ErrorCause error = new TicketSyncProcessingError(TicketSyncProcessingError.errorCode101,
            "Unable to process sync result", errors.get(0));
        return new JobResult<>(null, error);
    }

    /**
     * Example: ticketsToSave [A1, B, A2] with removed {B} gives [A2]. A later record with a
     * repeated id replaces the earlier one but keeps the first one's position.
     */
    private List<EntitlementRecord> getUniqueTickets() {
        // Calculate the list of unique tickets based on their ID (so we don't have duplicates).
        // Also be sure to exclude all tickets we are going to remove.
        Map<String, EntitlementRecord> uniqueTickets = new LinkedHashMap<>();
        for (final EntitlementRecord ticket : ticketsToSave) {
            uniqueTickets.put(ticket.getId(), ticket);
        }
        for (final String removeTicketId : removedTicketIds) {
            uniqueTickets.remove(removeTicketId);
        }
        return new ArrayList<>(uniqueTickets.values());
    }

    private void saveTickets(List<ErrorCause> errors) {
        final List<EntitlementRecord> uniqueTickets = getUniqueTickets();
        // All unique tickets go to one save call, tagged with the sync version given to the
        // factory.
        final JobResult<Void> saveResult = ticketSaver.create(uniqueTickets, syncVersion).save(true);
        if (saveResult.hasFailure()) {
            recordError(errors, saveResult.getFailure());
        }
    }

    private void revokeTickets(List<ErrorCause> errors) {
        // The whole removed set goes to one delete command, even when it is empty.
        final JobResult<Void> revokeResult = revokeApi.create(removedTicketIds).execute();
        if (revokeResult.hasFailure()) {
            recordError(errors, revokeResult.getFailure());
        }
    }

    private void storeActivations(List<Pair<Booking, Long>> updatedTickets, List<ErrorCause> errors) {
        // For all updated tickets, store the restrictions.
        for (final Pair<Booking, Long> updatedData : updatedTickets) {
            final Booking updatedTicket = updatedData.getFirst();
            // Saves each updated booking's restrictions under its identifier; a failure for one
            // booking does not skip the rest.
            final JobResult<Void> storeResult = ticketStore.create(
                updatedTicket.getIdentifier(),
                updatedTicket.getRestrictions()
            ).save();
            if (storeResult.hasFailure()) {
                recordError(errors, storeResult.getFailure());
            }
        }
    }

    private void storeLastUse(List<Pair<Booking, Long>> updatedTickets, List<ErrorCause> errors) {
        // For all updated tickets, store the latest timestamp.
        for (final Pair<Booking, Long> updatedData : updatedTickets) {
            final Booking updatedTicket = updatedData.getFirst();
            final Long timestamp = updatedData.getSecond();
            // Stores the newest stored version timestamp for each updated booking under its
            // identifier.
            final JobResult<Void> storeResult = activationStore.create(
                updatedTicket.getIdentifier(),
                timestamp
            ).execute();
            if (storeResult.hasFailure()) {
                recordError(errors, storeResult.getFailure());
            }
        }
    }

    private List<Pair<Booking, Long>> collectUpdatedTickets() {
        // The list keeps the descriptor map's iteration order, and both storing steps walk it in
        // that order.
        final List<Pair<Booking, Long>> updated = new LinkedList<>();
        for (Map.Entry<Booking, Descriptor> descriptor: syncState.getDescriptors().entrySet()) {
            final Booking booking = descriptor.getKey();
            final List<Long> timestamps = descriptor.getValue().getCodes();
            // Ignore all tickets that haven't been updated.
            if (timestamps.isEmpty()) {
                continue;
            }
            // Ignore all tickets we are going to delete.
            if (removedTicketIds.contains(booking.getIdentifier())) {
                continue;
            }
            // Example: stored timestamps [100, 300, 200] give 300.
            final Long latestVersion = Collections.max(timestamps);
            updated.add(new Pair<>(booking, latestVersion));
        }
        return updated;
    }

    private void revokeRemovedTickets(List<ErrorCause> errors) {
        // Run the revoke job for every removed ticket.
        for (final String deleteId : removedTicketIds) {
            // Each removed id gets its own revoke job, and the loop continues past failures.
            final JobResult<Void> storeResult = activationStore.revoke(deleteId).execute();
            if (storeResult.hasFailure()) {
                recordError(errors, storeResult.getFailure());
            }
        }
    }

    private void recordError(List<ErrorCause> errors, ErrorCause error) {
        // Errors are collected so the remaining steps still run; the first one is reported.
        errors.add(error);
    }

    /**
     * Creates a {@link TicketSyncOperation} for each sync response.
     */
    public static class SyncOperationFactory {
        private final SaveBackupCommand.SaveBackupFactory ticketStore;
        private final ActivationRecordStorage.Factory activationStore;
        private final DeleteTicketsCommand.DeleteTicketsCommandFactory revokeApi;
        private final SaveTicketsCommand.SaveTicketsFactory ticketSaver;
        /**
         * Storage version passed to every ticket save made by operations from this factory.
         */
        private final Integer syncVersion;

        public SyncOperationFactory(final SaveBackupCommand.SaveBackupFactory ticketStore,
                                    final ActivationRecordStorage.Factory activationStore,
                                    final DeleteTicketsCommand.DeleteTicketsCommandFactory revokeApi,
                                    final SaveTicketsCommand.SaveTicketsFactory ticketSaver,
                                    final Integer syncVersion) {
            this.ticketStore = ticketStore;
            this.activationStore = activationStore;
            this.revokeApi = revokeApi;
            this.ticketSaver = ticketSaver;
            this.syncVersion = syncVersion;
        }

        /**
         * Builds a new operation for each response. It copies the removed ids into a new HashSet,
         * so the operation does not share the caller's list; ticketsToSave is passed as given.
         */
        public TicketSyncOperation create(final SyncState state,
                                          final List<EntitlementRecord> ticketsToSave,
                                          final List<String> removedTicketIds
        ) {
            return new TicketSyncOperation(ticketStore, activationStore, revokeApi, ticketSaver,
                syncVersion, state, ticketsToSave, new HashSet<>(removedTicketIds));
        }
    }
}
