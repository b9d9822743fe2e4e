/*
 * A job that requests product restrictions through ProductRestrictionsHandler and returns the
 * response's entitlements, mapped by EntitlementMapper. The handler's job is built and run
 * synchronously inside execute. Any failure it reports becomes an error built under the
 * "account.entitlement" key. Exceptions thrown by the handler job are not caught, so they leave
 * execute directly.
 */
package com.belsavik.talrovo.sdk.account.fetch;

import com.belsavik.talrovo.sdk.handler.item.ProductRestrictionsHandler;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.j.l.auth.PurchaseErrorBuilder;
import com.belsavik.talrovo.sdk.model.ticket.Entitlement;
import com.belsavik.talrovo.sdk.data.api.account.ProductRestrictionsResponse;
import com.belsavik.talrovo.sdk.data.api.base.ItemRequest;

import java.util.List;

public class EntitlementsFetcher implements ExecutableJob<List<Entitlement>> {

    private final ProductRestrictionsHandler api;
    private final EntitlementMapper mapper;

    public EntitlementsFetcher(ProductRestrictionsHandler api, EntitlementMapper mapper) {
        this.api = api;
        this.mapper = mapper;
    }

    @Override
    public JobResult<List<Entitlement>> execute() throws Throwable {

        // The request is an empty ItemRequest with no fields set.
        ItemRequest request = new ItemRequest();
        JobResult<ProductRestrictionsResponse> result = api.handle(request).execute();
        if(result.hasFailure()) {
            return failure(result.getFailure());
        }

        List<Entitlement> entitlements = mapper.toEntitlements(result.getResult().getEntitlements());
        return new JobResult<>(entitlements, null);
    }

    /**
     * No add entries are registered on this builder, unlike the one in LoginOperation, so only the
     * "account.entitlement" key is supplied along with the cause.
     */
    private JobResult<List<Entitlement>> failure(ErrorCause cause) {
        PurchaseErrorBuilder errorBuilder =
                new PurchaseErrorBuilder.Builder("account.entitlement").build();
        return new JobResult<>(null, errorBuilder.build(cause));
    }
}
