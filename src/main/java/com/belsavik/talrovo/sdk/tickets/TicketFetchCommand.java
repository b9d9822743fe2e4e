/*
 * Fetches the refund preview for one ticket group and returns its Purchase. The command puts the
 * given id into a TicketGroupId, runs the TicketRefundPreviewRequest once, and unwraps the
 * response. TicketFetchFactory binds the shared request object to an id for each command.
 */
package com.belsavik.talrovo.sdk.tickets;

import com.belsavik.talrovo.sdk.request.ticket.refund.TicketRefundPreviewRequest;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.internal.model.ticket.Purchase;
import com.belsavik.talrovo.sdk.internal.model.ticket.RefundDetails;
import com.belsavik.talrovo.sdk.internal.model.ticket.TicketGroupId;

public class TicketFetchCommand implements Job<Purchase> {
    private final String ticketId;
    private final TicketRefundPreviewRequest client;

    TicketFetchCommand(String ticketId, TicketRefundPreviewRequest client) {
        this.ticketId = ticketId;
        this.client = client;
    }

    @Override
    public JobResult<Purchase> execute() throws Throwable {
        TicketGroupId request = new TicketGroupId();
        request.setGroupId(ticketId);
        JobResult<?> response = client.handle(request).execute();
        if (response.hasFailure()) {
            // The failure is passed on unchanged, so callers such as TicketRetrievalCommand do
            // their own wrapping.
            return new JobResult<>(null, response.getFailure());
        }
        // The response is typed with a wildcard, so the result is cast to RefundDetails before its
        // Purchase is taken out.
        return new JobResult<>(((RefundDetails) response.getResult()).getRefundDetails(), null);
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
