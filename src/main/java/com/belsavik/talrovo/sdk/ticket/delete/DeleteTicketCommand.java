/*
 * Deletes one ticket's entry from the local ticket folder through FileStore.delete, using the
 * folder name from ConstantStringsB.getConstant7 and the ticket ID as the entry. The constructor
 * is private, so instances come only from the nested factory, which holds one FileStore and binds
 * a ticket ID on each create call. A storage error becomes a TicketAccessError with code 102 and
 * message "Delete failed", keeping the store's error as cause.
 */
package com.belsavik.talrovo.sdk.ticket.delete;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ticket.TicketAccessError;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.storage2.ConstantStringsB;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;

public class DeleteTicketCommand implements Job<Void> {

    private final FileStore storage;
    private final String ticketId;

    private DeleteTicketCommand(final FileStore storage, final String ticketId) {
        this.storage = storage;
        this.ticketId = ticketId;
    }

    @Override
    public JobResult<Void> execute() {
        final String dataFolderName = ConstantStringsB.getConstant7();
        final Result<Void> result = storage.delete(dataFolderName, ticketId);

        if (result.hasError()) {
            return failure(TicketAccessError.errorCode102,
                "Delete failed",
                result.getError());
        }
        return new JobResult<>(null, null);
    }

    private JobResult<Void> failure(final Integer errorCode, final String errorMessage, final ErrorCause errorCause) {
        final TicketAccessError downloadError = new TicketAccessError(errorCode, errorMessage, errorCause);
        return new JobResult<>(null, downloadError);
    }

    public static class DeleteTicketCommandFactory {

        private final FileStore storage;

        public DeleteTicketCommandFactory(final FileStore storage) {
            this.storage = storage;
        }

        /**
         * Each call returns a new command and the factory keeps no per-ticket state, so one
         * factory serves any number of IDs.
         */
        public DeleteTicketCommand create(final String ticketId) {
            return new DeleteTicketCommand(storage, ticketId);
        }
    }
}
