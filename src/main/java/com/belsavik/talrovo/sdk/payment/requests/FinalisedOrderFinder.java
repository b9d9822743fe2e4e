/*
 * Looks up a finalised purchase by id in the ItemRegistry and wraps it in a JobResult. A missing
 * entry becomes a PurchaseException with CODE_118 and no cause.
 */
package com.belsavik.talrovo.sdk.payment.requests;

import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.booking.model.Purchase;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.registry.ItemRegistry;

public class FinalisedOrderFinder {

    private final ItemRegistry orderRepository;

    public FinalisedOrderFinder(ItemRegistry orderRepository) {
        this.orderRepository = orderRepository;
    }

    public JobResult<Purchase> findFinalisedOrder(String orderId) {
        final Purchase finalisedOrder = orderRepository.get(orderId);

        // Any null from the registry is reported the same way, so callers cannot tell an unknown
        // id apart from other reasons for a missing entry.
        if (finalisedOrder == null) {
            final PurchaseException purchaseException = new PurchaseException(
                    PurchaseException.CODE_118,
                    "No finalised order found with given ID",
                    null);
            return new JobResult<>(null, purchaseException);
        }

        return new JobResult<>(finalisedOrder, null);
    }
}
