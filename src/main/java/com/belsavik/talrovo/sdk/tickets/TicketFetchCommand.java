package com.belsavik.talrovo.sdk.tickets;

import com.belsavik.talrovo.sdk.request.ticket.refund.TicketRefundPreviewRequest;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.api.ticket.Ticket;
import com.belsavik.talrovo.sdk.model.api.ticket.TicketRequest;
import com.belsavik.talrovo.sdk.model.api.ticket.TicketResponse;

/**
 * Fetches one ticket from the server by id and unwraps it from the response.
 */
public class TicketFetchCommand implements Job<Ticket> {
    private final String ticketId;
    private final TicketRefundPreviewRequest client;

    TicketFetchCommand(String ticketId, TicketRefundPreviewRequest client) {
        this.ticketId = ticketId;
        this.client = client;
    }

    @Override
    public JobResult<Ticket> execute() throws Throwable {
        TicketRequest request = new TicketRequest();
        request.setTicketId(ticketId);
        JobResult<?> response = client.handle(request).execute();
        if (response.hasFailure()) {
            // The failure is passed through unchanged.
            return new JobResult<>(null, response.getFailure());
        }
        // A successful result must be a TicketResponse or this throws ClassCastException. A null
        // ticket inside it is returned as a success with a null value.
        return new JobResult<>(((TicketResponse) response.getResult()).getTicket(), null);
    }

    public static class TicketFetchFactory {
        private final TicketRefundPreviewRequest client;

        public TicketFetchFactory(TicketRefundPreviewRequest client) {
            this.client = client;
        }

        public TicketFetchCommand create(String ticketId) {
            return new TicketFetchCommand(ticketId, client);
        }
    }
}
