/*
 * Sends a refund request to the server and applies the returned selection to local storage.
 * Request failures are returned unchanged. A failed save is wrapped in an unexpected-error
 * TicketRefundError. The selection is returned only when both the request and the save succeed.
 * TicketSyncFactory holds the request, the saver factory and the cleanup factory, and adds the
 * reservation and id list for each command. RefundCommand is one caller and wraps these failures
 * again for the "ticket.refund" domain.
 */
package com.belsavik.talrovo.sdk.tickets;

import com.belsavik.talrovo.sdk.request.ticket.refund.TicketRefundRequest;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ticket.TicketRefundError;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.ticket.delete.DeleteTicketsCommand.DeleteTicketsCommandFactory;
import com.belsavik.talrovo.sdk.storage.SaveTicketsCommand.SaveTicketsFactory;
import com.belsavik.talrovo.sdk.model.Reservation;
import com.belsavik.talrovo.sdk.model.TicketSelection;

import java.util.List;

/**
 * Syncs local tickets with the server's copy. It sends the reservation, then deletes the given
 * ids and saves the returned items.
 */
public class TicketSyncCommand implements Job<TicketSelection> {
    private final Reservation request;
    private final List<String> ticketIds;
    private final TicketRefundRequest fetcher;
    private final SaveTicketsFactory saver;
    private final DeleteTicketsCommandFactory cleanupFactory;

    TicketSyncCommand(Reservation request,
                      List<String> ticketIds,
                      TicketRefundRequest fetcher,
                      SaveTicketsFactory saver,
                      DeleteTicketsCommandFactory cleanupFactory) {
        this.request = request;
        this.ticketIds = ticketIds;
        this.fetcher = fetcher;
        this.saver = saver;
        this.cleanupFactory = cleanupFactory;
    }

    @Override
    public JobResult<TicketSelection> execute() throws Throwable {
        JobResult<?> refundResult = fetcher.handle(request).execute();
        if (refundResult.hasFailure()) {
            // Nothing local is touched when the request fails.
            return new JobResult<>(null, refundResult.getFailure());
        }
        // Runs once the server has accepted the request, and its result is not checked. The given
        // ids are removed even when the save below fails.
        cleanupFactory.create(ticketIds).execute();
        // The wildcard result is cast to TicketSelection, and its items are the records handed to
        // the save.
        TicketSelection selection = (TicketSelection) refundResult.getResult();
        // The one-argument create passes no count, so the stored metadata version is kept. Because
        // cleanup runs first, an id in ticketIds that also appears among the returned items is
        // written again and added to the index by this save.
        JobResult<Void> saveResult = saver.create(selection.getItems()).save();
        if (saveResult.hasFailure()) {
            // Covers any save failure, including a failed metadata read, because save() with no
            // argument treats every read failure as fatal.
            ErrorCause failure = new TicketRefundError(TicketRefundError.errorCodeUnexpected, "Unexpected error", saveResult.getFailure());
            return new JobResult<>(null, failure);
        } else {
            return new JobResult<>(selection, null);
        }
    }

    public static class TicketSyncFactory {
        private final TicketRefundRequest fetcher;
        private final SaveTicketsFactory saverFactory;
        private final DeleteTicketsCommandFactory cleanupFactory;

        public TicketSyncFactory(TicketRefundRequest fetcher,
                                 SaveTicketsFactory saverFactory,
                                 DeleteTicketsCommandFactory cleanupFactory) {
            this.fetcher = fetcher;
            this.saverFactory = saverFactory;
            this.cleanupFactory = cleanupFactory;
        }

        public TicketSyncCommand create(Reservation request, List<String> ticketIds) {
            return new TicketSyncCommand(request, ticketIds, fetcher, saverFactory, cleanupFactory);
        }
    }
}
