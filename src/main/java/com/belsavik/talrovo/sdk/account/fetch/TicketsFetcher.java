/*
 * A job that fetches the account's tickets through EntitlementsHandler and maps the response's
 * ticket list with TicketMapper. The handler's job runs synchronously inside execute. A reported
 * failure becomes an error built under the "account.entitlement" key, the same key
 * EntitlementsFetcher uses.
 */
package com.belsavik.talrovo.sdk.account.fetch;

import com.belsavik.talrovo.sdk.handler.item.EntitlementsHandler;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.j.l.auth.PurchaseErrorBuilder;
import com.belsavik.talrovo.sdk.model.ticket.TicketDetails;
import com.belsavik.talrovo.sdk.data.api.account.EntitlementsResponse;
import com.belsavik.talrovo.sdk.data.api.base.ItemRequest;

import java.util.List;

public class TicketsFetcher implements ExecutableJob<List<TicketDetails>> {

    private final EntitlementsHandler api;
    private final TicketMapper mapper;

    public TicketsFetcher(EntitlementsHandler api, TicketMapper mapper) {
        this.api = api;
        this.mapper = mapper;
    }

    @Override
    public JobResult<List<TicketDetails>> execute() throws Throwable {

        ItemRequest request = new ItemRequest();
        // handle returns a job that is executed at once; an exception it throws propagates out of
        // execute rather than becoming a failed JobResult.
        JobResult<EntitlementsResponse> result = api.handle(request).execute();
        if(result.hasFailure()) {
            return failure(result.getFailure());
        }

        // The mapper iterates getTickets directly, so a null ticket list in a successful response
        // throws NullPointerException.
        List<TicketDetails> tickets = mapper.toTickets(result.getResult().getTickets());
        return new JobResult<>(tickets, null);
    }

    private JobResult<List<TicketDetails>> failure(ErrorCause cause) {
        PurchaseErrorBuilder errorBuilder =
                new PurchaseErrorBuilder.Builder("account.entitlement").build();
        return new JobResult<>(null, errorBuilder.build(cause));
    }
}
