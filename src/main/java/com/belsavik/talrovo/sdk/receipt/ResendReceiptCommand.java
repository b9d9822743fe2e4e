/*
 * Sends a resend-receipt request for one ticket and turns the outcome into a job result that
 * carries no value. ResendReceiptFactory holds the shared TicketResendReceiptRequest and pairs it
 * with a ticket id for each command, because the command's constructor is package-private. Each
 * command runs the request once in execute.
 */
package com.belsavik.talrovo.sdk.receipt;

import com.belsavik.talrovo.sdk.request.ticket.receipt.TicketResendReceiptRequest;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.j.l.auth.PurchaseErrorBuilder;
import com.belsavik.talrovo.sdk.model.Label;

public class ResendReceiptCommand implements ExecutableJob<Void> {
    private final String ticketId;
    private final TicketResendReceiptRequest api;

    ResendReceiptCommand(String ticketId, TicketResendReceiptRequest api) {
        this.ticketId = ticketId;
        this.api = api;
    }

    @Override
    public JobResult<Void> execute() throws Throwable {
        Label label = new Label();
        label.setCode(ticketId);
        // The ticket id travels as the Label's code. The response payload is discarded, and only
        // its failure state matters.
        JobResult<?> result = api.handle(label).execute();
        if (result.hasFailure()) {
            // The builder has the domain "ticket.resend.receipt" and no added entries.
            PurchaseErrorBuilder errorBuilder = new PurchaseErrorBuilder.Builder("ticket.resend.receipt").build();
            return new JobResult<>(null, errorBuilder.build(result.getFailure()));
        } else {
            return new JobResult<>(null, null);
        }
    }

    public static class ResendReceiptFactory {
        private final TicketResendReceiptRequest api;

        public ResendReceiptFactory(TicketResendReceiptRequest api) {
            this.api = api;
        }

        public ResendReceiptCommand create(String ticketId) {
            return new ResendReceiptCommand(ticketId, api);
        }
    }
}
