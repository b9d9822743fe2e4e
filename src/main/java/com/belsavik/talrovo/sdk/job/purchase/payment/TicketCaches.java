package com.belsavik.talrovo.sdk.job.purchase.payment;

import com.belsavik.talrovo.sdk.booking.model.OfferDetails;
import com.belsavik.talrovo.sdk.booking.model.OfferList;
import com.belsavik.talrovo.sdk.booking.model.SelectionRequest;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.request.product.ProductLookupRequest;

import java.util.List;

/**
 * Looks up the products on sale for some selection keys (all of them for no keys).
 */
public class TicketCaches implements ExecutableJob<List<OfferDetails>> {

    private final ProductLookupRequest productLookup;
    private final SelectionRequest request;

    TicketCaches(final ProductLookupRequest productLookup, final SelectionRequest request) {
        this.productLookup = productLookup;
        this.request = request;
    }

    @Override
    public JobResult<List<OfferDetails>> execute() throws Throwable {
        final JobResult<OfferList> result = productLookup.handle(request).execute();
        if (result.hasFailure()) {
            return new JobResult<>(null, new PurchaseException(PurchaseException.NETWORK_ERROR,
                    "Underlying network error.", result.getFailure()));
        }
        return new JobResult<>(result.getResult().getOffers(), null);
    }

    public static class Builder {

        private final SelectionRequest.SelectionFactory selectionFactory;
        private final ProductLookupRequest productLookup;

        public Builder(final SelectionRequest.SelectionFactory selectionFactory,
                       final ProductLookupRequest productLookup) {
            this.selectionFactory = selectionFactory;
            this.productLookup = productLookup;
        }

        public TicketCaches create(final List<String> selectionKeys) {
            return new TicketCaches(productLookup, selectionFactory.createFromKeys(selectionKeys));
        }
    }
}
