/*
 * Holds a FinalisedOrderFinder and the shared FinalisedOrderFactory, both supplied by
 * OrderServiceModule, and declares no methods of its own.
 */
package com.belsavik.talrovo.sdk.googlepay;

import com.belsavik.talrovo.sdk.payment.requests.FinalisedOrderFinder;

public final class GetFinalisedOrderService {
    private final FinalisedOrderFinder getFinalisedOrderByIdUseCase;
    private final FinalisedOrderFactory finalisedOrderFactory;

    public GetFinalisedOrderService(FinalisedOrderFinder getFinalisedOrderByIdUseCase,
                                    FinalisedOrderFactory finalisedOrderFactory) {

        this.getFinalisedOrderByIdUseCase = getFinalisedOrderByIdUseCase;
        this.finalisedOrderFactory = finalisedOrderFactory;
    }
}
