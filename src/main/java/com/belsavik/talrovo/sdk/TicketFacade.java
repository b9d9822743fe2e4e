/*
 * Offers balance, order summary, product and top-up operations. The asynchronous methods wrap a
 * service from the locator in an ExecutableJob for CallbackDispatcher, while getProduct runs on
 * the calling thread and returns an ApiResult.
 */
package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.purchase3.BalanceFetcher;
import com.belsavik.talrovo.sdk.purchase3.PurchaseProcessor;
import com.belsavik.talrovo.sdk.job.topup.OrderSummaryFetcher;
import com.belsavik.talrovo.sdk.purchase3.TopUpProcessor;
import com.belsavik.talrovo.sdk.order.model.Identifier;
import com.belsavik.talrovo.sdk.order.model.Schedule;
import com.belsavik.talrovo.sdk.order.model2.DatedLabel;
import com.belsavik.talrovo.sdk.order.model2.ItemReference;
import com.belsavik.talrovo.sdk.order.model2.OrderItem;
import com.belsavik.talrovo.sdk.order.model2.OrderSummary;

/**
 * Tickets facade.
 */
public class TicketFacade {

    private final ServiceLocator serviceLocator;
    private final CallbackDispatcher dispatcher;

    TicketFacade(
            final ServiceLocator locator,
            final CallbackDispatcher dispatcher) {
        this.serviceLocator = locator;
        this.dispatcher = dispatcher;
    }

    public void fetchSession(final ResultCallback<ItemReference> callback) {
        BalanceFetcher fetcher = serviceLocator.get(BalanceFetcher.class);
        // The method reference adapts fetchBalance to an ExecutableJob of ItemReference. The
        // fetcher is bound now, and the fetch runs when the executor runs the job.
        dispatcher.dispatchCall(fetcher::fetchBalance, callback);
    }

    public void fetchBalance(final ResultCallback<OrderSummary> callback) {
        // The locator lookup before the method reference runs right here, when the reference is
        // created, not when the job runs.
        ExecutableJob<OrderSummary> call = serviceLocator.get(OrderSummaryFetcher.class)::fetchOrderSummary;
        dispatcher.dispatchCall(call, callback);
    }

    public ApiResult<DatedLabel> getProduct(final String code) {
        PurchaseProcessor processor = serviceLocator.get(PurchaseProcessor.class);
        // purchase runs synchronously with the code, and its JobResult is copied into the
        // ApiResult.
        return new ApiResult<>(processor.purchase(code));
    }

    public void purchase(
            final Identifier signature,
            final long value,
            final String itemReference,
            final Schedule schedule,
            final ResultCallback<OrderItem> callback) {
        TopUpProcessor processor = serviceLocator.get(TopUpProcessor.class);
        // All four purchase arguments are captured by the lambda as they are now, and the top-up
        // happens later on the executor.
        ExecutableJob<OrderItem> call =
                () -> executePurchase(processor, signature, value, itemReference, schedule);
        dispatcher.dispatchCall(call, callback);
    }

    /**
     * This method declares Throwable, so the lambda calling it compiles only because
     * ExecutableJob's method may throw Throwable too.
     */
    private static JobResult<OrderItem> executePurchase(
            final TopUpProcessor processor,
            final Identifier signature,
            final long value,
            final String product,
            final Schedule schedule) throws Throwable {
        return processor.topUp(signature, value, product, schedule);
    }
}
