/*
 * Loads a locally stored ticket and builds a Basket for it from the server's refund preview.
 * execute first reads the Booking through TicketLoader. It then fetches the preview for the
 * booking's code with TicketFetchCommand, and finally converts the resulting Purchase with
 * TicketMapper. Each stage returns on failure with its own error: a failed local load becomes a
 * no-ticket-found TicketRefundError, and a failed fetch goes through PurchaseErrorBuilder.
 * TicketRetrievalFactory holds the three shared collaborators and adds the id for each command.
 */
package com.belsavik.talrovo.sdk.tickets;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.errorcodes.ValueTypeCodes;
import com.belsavik.talrovo.sdk.error.ticket.TicketRefundError;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.j.l.auth.PurchaseErrorBuilder;
import com.belsavik.talrovo.sdk.ticketdata.TicketLoader;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.internal.model.ticket.Purchase;
import com.belsavik.talrovo.sdk.ticket.model.Basket;

public class TicketRetrievalCommand implements ExecutableJob<Basket> {
    private final TicketFetchCommand.TicketFetchFactory fetchFactory;
    private final TicketLoader ticketStore;
    private final TicketMapper mapper;
    private final String ticketId;

    private TicketRetrievalCommand(TicketFetchCommand.TicketFetchFactory fetchFactory,
                                   TicketLoader ticketStore,
                                   TicketMapper mapper,
                                   String ticketId) {
        this.fetchFactory = fetchFactory;
        this.ticketStore = ticketStore;
        this.mapper = mapper;
        this.ticketId = ticketId;
    }

    @Override
    public JobResult<Basket> execute() throws Throwable {
        JobResult<Booking> ticketResult = ticketStore.loadTicket(ticketId);
        if (ticketResult.hasFailure()) {
            // The loader's failure is kept as the cause, whatever its reason.
            ErrorCause failure = new TicketRefundError(TicketRefundError.errorCodeNoTicketFound, "No ticket found", ticketResult.getFailure());
            return new JobResult<>(null, failure);
        }
        // The server is queried with the booking's code, not with the id used for the local
        // lookup.
        String ticketCode = ticketResult.getResult().getCode();
        JobResult<Purchase> fetchResult = fetchFactory.create(ticketCode).execute();
        if (fetchResult.hasFailure()) {
            return buildUnsupportedError(fetchResult.getFailure());
        }
        Purchase ticket = fetchResult.getResult();
        Basket basket = mapper.toTicket(ticket);
        // The basket carries the refundable ticket ids that RefundCommand later passes to the sync
        // as its cleanup list.
        return new JobResult<>(basket, null);
    }

    private JobResult<Basket> buildUnsupportedError(ErrorCause error) {
        // Registers only the unsupported entry, under "TicketManagement" and "ticket.refund".
        // Unlike RefundCommand, it has no invalid refund amount entry.
        PurchaseErrorBuilder builder = new PurchaseErrorBuilder.Builder("ticket.refund")
                .add("TicketManagement", ValueTypeCodes.CODE_UNSUPPORTED, "ticket.refund", TicketRefundError.errorCodeUnsupported, "Unsupported").build();
        return new JobResult<>(null, builder.build(error));
    }

    public static class TicketRetrievalFactory {
        private final TicketFetchCommand.TicketFetchFactory fetchFactory;
        private final TicketLoader ticketStore;
        private final TicketMapper mapper;

        public TicketRetrievalFactory(TicketFetchCommand.TicketFetchFactory fetchFactory,
                                      TicketLoader ticketStore,
                                      TicketMapper mapper) {
            this.fetchFactory = fetchFactory;
            this.ticketStore = ticketStore;
            this.mapper = mapper;
        }

        public TicketRetrievalCommand create(String ticketId) {
            return new TicketRetrievalCommand(fetchFactory, ticketStore, mapper, ticketId);
        }
    }
}
