/*
 * Removes a set of tickets in two stages. It reads the LocalTicketsMetadata through
 * TicketMetadataReader and saves a copy whose ID list no longer holds the requested IDs. It then
 * runs one DeleteTicketCommand per ID. The nested factory holds the three collaborators, so
 * callers supply only the ID collection. The first failure from reading, saving or any single
 * delete stops the job and is rewrapped as a TicketAccessError with code 102, keeping the original
 * cause.
 */
package com.belsavik.talrovo.sdk.ticket.delete;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ticket.TicketAccessError;
import com.belsavik.talrovo.sdk.data.entities.ticket.LocalTicketsMetadata;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.ticketdata.TicketMetadataReader;
import com.belsavik.talrovo.sdk.storage.TicketsMetadataSaver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Job that deletes a list of tickets, with the given IDs, and removes those IDs from the stored ticket metadata.
 */
public class DeleteTicketsCommand implements Job<Void> {
    /**
     * Delete ticket factory.
     */
    private final DeleteTicketCommand.DeleteTicketCommandFactory deleteFactory;

    /**
     * Reads the ticket metadata containing the tickets from storage.
     */
    private final TicketMetadataReader ticketSource;

    /**
     * Saves the updated tickets metadata to storage.
     */
    private final TicketsMetadataSaver storage;

    /**
     * The IDs of the tickets to remove.
     */
    private final Collection<String> ticketIds;

    DeleteTicketsCommand(
        final DeleteTicketCommand.DeleteTicketCommandFactory deleteFactory,
        final TicketMetadataReader ticketSource,
        final TicketsMetadataSaver storage,
        final Collection<String> ticketIds
    ) {
        this.deleteFactory = deleteFactory;
        this.ticketSource = ticketSource;
        this.storage = storage;
        this.ticketIds = ticketIds;
    }

    @Override
    public JobResult<Void> execute() {
        // A read failure returns before anything in storage is changed.
        final JobResult<LocalTicketsMetadata> result = ticketSource.execute();
        if (result.hasFailure()) {
            return failure(result.getFailure());
        }

        final LocalTicketsMetadata ticketsWithMetadata = result.getResult();
        // Copying into a new ArrayList gives removeAll a mutable list separate from the metadata
        // object. removeAll drops every occurrence of each requested ID and ignores IDs that are
        // absent: stored [a, b, a, c] minus {a, x} leaves [b, c].
        final List<String> tickets = new ArrayList<>(ticketsWithMetadata.getTicketIds());
        // Step 1. Remove the ticket IDs from the metadata and save it
        tickets.removeAll(ticketIds);
        {
            // Storage version and last synchronisation timestamp are carried over unchanged, so
            // only the ID list differs. This save happens before any ticket is deleted, so if a
            // later delete fails, the IDs are already gone from the metadata.
            final JobResult<Void> deleteTicketResult = storage.save(new LocalTicketsMetadata(tickets,
                    ticketsWithMetadata.getTicketStorageVersion(), ticketsWithMetadata.getLastSynchronisationTimestamp()));
            if (deleteTicketResult.hasFailure()) {
                return failure(deleteTicketResult.getFailure());
            }
        }

        // Step 2. Delete each ticket from storage
        for (String ticketId : ticketIds) {
            // Deletes run in the iteration order of ticketIds, and the loop stops at the first
            // failure, leaving later IDs undeleted. An ID that was never in the metadata is still
            // passed to a delete command.
            final JobResult<Void> deleteTicketResult = deleteFactory.create(ticketId).execute();
            if (deleteTicketResult.hasFailure()) {
                return failure(deleteTicketResult.getFailure());
            }
        }

        return new JobResult<>(null, null);
    }

    private JobResult<Void> failure(final ErrorCause e) {
        final TicketAccessError downloadError = new TicketAccessError(TicketAccessError.errorCode102,
            "Delete failed",
            e);
        return new JobResult<>(null, downloadError);
    }

    public static class DeleteTicketsCommandFactory {

        private final DeleteTicketCommand.DeleteTicketCommandFactory deleteFactory;
        private final TicketMetadataReader ticketSource;
        private final TicketsMetadataSaver storage;

        public DeleteTicketsCommandFactory(
            final DeleteTicketCommand.DeleteTicketCommandFactory deleteFactory,
            final TicketMetadataReader ticketSource,
            final TicketsMetadataSaver storage
        ) {
            this.deleteFactory = deleteFactory;
            this.ticketSource = ticketSource;
            this.storage = storage;
        }

        public DeleteTicketsCommand create(final Collection<String> ticketIds) {
            return new DeleteTicketsCommand(deleteFactory, ticketSource, storage, ticketIds);
        }
    }
}
