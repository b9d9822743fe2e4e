/*
 * Turns an order summary into a public FinalisedOrder in two steps: FinaliseOrderUseCase checks
 * the order and builds an internal Purchase, then FinalisedOrderFactory converts that Purchase. A
 * failed use-case result is passed on, and a JSONException from the factory is wrapped in a
 * PurchaseException with code 110. Both outcomes reach the caller inside a JobResult.
 */
package com.belsavik.talrovo.sdk.googlepay;

import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.booking.model.Purchase;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.order.model.FinalisedOrder;
import com.belsavik.talrovo.sdk.order.model.Order;

import org.json.JSONException;

public final class FinaliseOrderService {
    private final FinaliseOrderUseCase finaliseOrderUseCase;
    private final FinalisedOrderFactory finalisedOrderFactory;

    public FinaliseOrderService(FinaliseOrderUseCase finaliseOrderUseCase, FinalisedOrderFactory finalisedOrderFactory) {
        this.finaliseOrderUseCase = finaliseOrderUseCase;
        this.finalisedOrderFactory = finalisedOrderFactory;
    }

    public final JobResult<FinalisedOrder> finaliseOrder(Order orderSummary) throws Throwable {
        JobResult result = this.finaliseOrderUseCase.finaliseOrder(orderSummary);
        // The original failure object is passed on, so the caller keeps the use case's own error
        // code, for example 101 for an unknown order id.
        if (result.hasFailure()) {
            return new JobResult(null, result.getFailure());
        }
        // The cast relies on the use case returning a Purchase in any successful result.
        Purchase finalisedOrderInternal = (Purchase) result.getResult();
        JobResult finaliseResult;
        try {
            FinalisedOrderFactory factory = this.finalisedOrderFactory;
            FinalisedOrder finalisedOrder = factory.create(finalisedOrderInternal);
            finaliseResult = new JobResult(finalisedOrder, null);
        } catch (JSONException jsonError) {
            JsonException jsonException = new JsonException(jsonError.getMessage());
             PurchaseException purchaseException = new PurchaseException(PurchaseException.CODE_110,
                    "See the 'Handling Errors from the SDK' page" +
                            " (https://wiki.sdk-vendor.example/wiki/spaces/SDK/pages/57455398) for information about this error.",
                    jsonException);
            finaliseResult =  new JobResult(null, purchaseException);
        }
        return finaliseResult;
    }
}
