/*
 * Job that sends a finalised booking order for fee calculation and returns the Price from the
 * response. Order lines from OrderRequestBuilder are wrapped in an EntryList by the factory, then
 * passed to CalculateFeeRequest.handle, whose returned job runs straight away. A failure from that
 * job becomes NETWORK_ERROR with the original cause, while exceptions thrown while building lines
 * or the request propagate out of execute. SubmitOrderRequestFactory keeps the three collaborators
 * and binds one order to each request.
 */
package com.belsavik.talrovo.sdk.payment.requests;

import com.belsavik.talrovo.sdk.request.fee.CalculateFeeRequest;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.booking.model.AccountRef;
import com.belsavik.talrovo.sdk.booking.model.EntryList;
import com.belsavik.talrovo.sdk.booking.model.Order;
import com.belsavik.talrovo.sdk.booking.model.OrderLine;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.purchase.payment.OrderRequestBuilder;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import java.util.List;

public class SubmitOrderRequest implements Job<Price> {

    private final CalculateFeeRequest paymentService;
    private final EntryList.EntryListFactory requestFactory;
    private final OrderRequestBuilder orderLineProvider;
    private final Order finalisedOrder;

    SubmitOrderRequest(
            CalculateFeeRequest paymentService,
            EntryList.EntryListFactory requestFactory,
            OrderRequestBuilder orderLineProvider,
            Order finalisedOrder) {
        this.paymentService = paymentService;
        this.requestFactory = requestFactory;
        this.orderLineProvider = orderLineProvider;
        this.finalisedOrder = finalisedOrder;
    }

    @Override
    public JobResult<Price> execute() throws Throwable {
        // Lines are derived again on every execute, so running the job twice sends the request
        // twice.
        final List<OrderLine> orderLines = orderLineProvider.getOrderLines(finalisedOrder);

        final EntryList entryList = requestFactory.create(orderLines);

        // handle only builds the job; the request is sent by calling execute on it here.
        final JobResult<AccountRef> result = paymentService.handle(entryList).execute();

        // Every failure from the fee job is labelled a network error, whatever its actual kind.
        if (result.hasFailure()) {
            return failure(PurchaseException.NETWORK_ERROR,
                    "Underlying network error.",
                    result.getFailure());
        }

        final AccountRef accountRef = result.getResult();

        // The Price comes from the AccountRef's getAccount and is returned without further checks.
        return new JobResult<>(accountRef.getAccount(), null);
    }

    private JobResult<Price> failure(Integer purchaseExceptionCode, String message, ErrorCause errorCause) {
        final PurchaseException purchaseException = new PurchaseException(
                purchaseExceptionCode,
                message,
                errorCause);
        return new JobResult<>(null, purchaseException);
    }

    public static class SubmitOrderRequestFactory {

        private final CalculateFeeRequest paymentService;
        private final EntryList.EntryListFactory requestFactory;
        private final OrderRequestBuilder orderLineProvider;

        public SubmitOrderRequestFactory(
                CalculateFeeRequest paymentService,
                EntryList.EntryListFactory requestFactory,
                OrderRequestBuilder orderLineProvider) {
            this.paymentService = paymentService;
            this.requestFactory = requestFactory;
            this.orderLineProvider = orderLineProvider;
        }

        /**
         * Each call creates a new request for the given order that shares this factory's
         * collaborators.
         */
        public SubmitOrderRequest create(Order finalisedOrder) {
            return new SubmitOrderRequest(paymentService, requestFactory, orderLineProvider, finalisedOrder);
        }
    }
}
